/*
 * Tries to keep one launcher running by holding an exclusive OS lock on app.lock in the launcher
 * directory. The channel and lock stay in fields so they remain open, and nothing here releases
 * them.
 */
package info.allerel.player.launcher

import info.allerel.player.logs.LauncherLog
import java.io.File
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.StandardOpenOption

internal object SingleInstanceLock {
    private var lockChannel: FileChannel? = null
    private var lockHandle: FileLock? = null

    fun tryAcquire(): Boolean {
        return try {
            val lockFile = File(LauncherLog.getLauncherDir(), "app.lock")
            val ch = FileChannel.open(
                lockFile.toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE
            )
            // Null means another process holds the lock. A repeat call in this JVM throws
            // OverlappingFileLockException, which the catch turns into true.
            val lk = ch.tryLock()
            if (lk != null) {
                lockChannel = ch
                lockHandle = lk
                true
            } else {
                ch.close()
                false
            }
        } catch (_: Exception) {
            // Fail-open: если не удалось создать файл блокировки, разрешаем запуск
            true
        }
    }
}
