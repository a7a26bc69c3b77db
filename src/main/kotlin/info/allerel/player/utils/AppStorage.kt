/*
 * Resolves the application's data directory and per-type download folders, and wraps file checks,
 * deletion, settings-file access and MD5 hashing, with the suspend functions running on
 * Dispatchers.IO. Every path starts from getDataDir, which prefers the ALLEREL_DATA_DIR
 * environment variable and creates the directory as a side effect. Migration and settings lookup
 * both look for the older layout in the parent of that data directory, so changing getDataDir also
 * moves where they look. migrateQtData works in a fixed order: the database first, whose failed
 * move ends the run, then content folders, the log and a final cleanup.
 */
package info.allerel.player.utils

import info.allerel.player.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlin.text.Charsets

/**
 * Returns an absolute path and creates the directory if it is absent; the override applies only
 * when the variable is set and non-empty. On Windows the path resolves against the working
 * directory rather than the home directory, so it depends on where the process starts.
 */
fun getDataDir(): String {
    val override = System.getenv("ALLEREL_DATA_DIR")
    if (!override.isNullOrEmpty()) {
        val dir = File(override)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    val os = OperatingSystem.current()
    // Falls back to the working directory when user.home is unset.
    val home = System.getProperty("user.home") ?: "."

    val dataDir = when (os) {
        OperatingSystem.WINDOWS -> File(System.getProperty("user.dir"), "data")
        OperatingSystem.MACOS -> File(home, "Library/Application Support/AllerelPlayer")
        else -> File(home, ".local/share/allerel-player")
    }
    if (!dataDir.exists()) dataDir.mkdirs()
    return dataDir.absolutePath
}

fun getDownloadDir(type: ContentType, create: Boolean): String {
    val downloadsDir = Paths.get(getDataDir(), "downloads", type.dirName)
    if (Files.notExists(downloadsDir)) {
        Files.createDirectories(downloadsDir)
    }
    // The trailing separator lets a caller append a bare file name by plain string concatenation.
    return downloadsDir.toString() + File.separator
}

fun listFilePaths(path: String): List<String> {
    // listFiles returns null for a missing path or a non-directory, and that becomes an empty
    // list.
    return File(path).listFiles()?.map { it.path } ?: emptyList()
}

fun fileExists(path: String): Boolean {
    return File(path).exists()
}

suspend fun deleteFile(path: String): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            File(path).delete()
            true
        } catch (e: Exception) {
            false
        }
    }
}

suspend fun deleteDirectory(path: String): Boolean {
    return withContext(Dispatchers.IO) {
        File(path).deleteRecursively()
    }
}

/**
 * Check for data from the Qt version and migrate it:
 * - db.sqlite -> data dir
 * - music/, video/, photo/, ads/ -> downloads/{type}/
 * - log.txt -> data dir
 * - cleanup audiologo and empty directories
 */
suspend fun migrateLegacyData(onMessage: (String) -> Unit) {
    withContext(Dispatchers.IO) {
        val os = OperatingSystem.current()
        if (!os.supportsLegacyQt()) return@withContext

        val newDataDir = File(getDataDir())
        // A data directory without a parent skips migration entirely.
        val qtDataDir = newDataDir.parentFile ?: return@withContext

        migrateQtData(qtDataDir, newDataDir, onMessage)
    }
}

fun migrateQtData(qtDataDir: File, newDataDir: File, log: (String) -> Unit) {
    val qtDbFile = File(qtDataDir, "db.sqlite")
    // The old database marks legacy data; without it nothing is moved or cleaned.
    if (!qtDbFile.exists()) return

    if (!newDataDir.exists()) newDataDir.mkdirs()
    log("Обнаружены данные QT-версии в ${qtDataDir.absolutePath}")

    // 1. Move db.sqlite if target does not exist
    val newDbFile = File(newDataDir, "db.sqlite")
    // An existing database in the new location is kept and the old one left in place, while a
    // failed rename returns before any content, log or cleanup step.
    if (!newDbFile.exists()) {
        if (qtDbFile.renameTo(newDbFile)) {
            log("db.sqlite перемещена в ${newDataDir.absolutePath}")
        } else {
            log("Не удалось переместить db.sqlite")
            return
        }
    }

    // 2. Move content directories to downloads/{type}/
    val contentDirs = mapOf(
        "music" to "music",
        "video" to "video",
        "photo" to "photo",
        "ads" to "ads",
    )
    for ((qtSubDir, contentType) in contentDirs) {
        val oldDir = File(qtDataDir, qtSubDir)
        if (!oldDir.exists() || !oldDir.isDirectory) continue
        val entries = oldDir.listFiles() ?: continue
        // An empty legacy folder is removed without creating its target.
        if (entries.isEmpty()) {
            oldDir.delete()
            continue
        }

        val targetDir = File(newDataDir, "downloads${File.separator}$contentType")
        if (!targetDir.exists()) targetDir.mkdirs()

        var moved = 0
        for (entry in entries) {
            // Delete leftover .tmp files
            if (entry.name.endsWith(".tmp")) {
                entry.delete()
                continue
            }
            val target = File(targetDir, entry.name)
            // On a name clash the copy already in downloads wins and the legacy entry is deleted.
            if (target.exists()) {
                entry.delete()
                continue
            }
            if (entry.renameTo(target)) {
                moved++
            } else {
                log("Не удалось переместить: ${entry.name}")
            }
        }
        if (moved > 0) {
            log("$qtSubDir → downloads/$contentType: перемещено $moved файлов")
        }

        // Remove old dir if empty
        val remaining = oldDir.listFiles()
        // The folder is removed only when every entry was moved or deleted, so any failed rename
        // keeps it.
        if (remaining != null && remaining.isEmpty()) {
            oldDir.delete()
        }
    }

    // 3. Move log.txt
    val oldLog = File(qtDataDir, "log.txt")
    val newLog = File(newDataDir, "log.txt")
    if (oldLog.exists() && !newLog.exists()) {
        oldLog.renameTo(newLog)
        log("log.txt перемещён в ${newDataDir.absolutePath}")
    }

    // 4. Delete audiologo
    val audiologo = File(qtDataDir, "allerel_audiologo.mp3")
    if (audiologo.exists()) {
        audiologo.delete()
    }

    log("Миграция данных QT-версии завершена")
}

suspend fun readSettingsText(): String? = withContext(Dispatchers.IO) {
    val file = findSettingsFile() ?: return@withContext null
    if (!file.exists() || !file.isFile) return@withContext null
    // Read errors give null, the same as a missing file.
    return@withContext runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
}

suspend fun deleteSettingsFile(): Boolean = withContext(Dispatchers.IO) {
    val file = findSettingsFile() ?: return@withContext false
    if (!file.exists()) return@withContext false
    return@withContext runCatching { file.delete() }.getOrDefault(false)
}

fun getSettingsFile(): File? {
    return findSettingsFile()
}

private fun findSettingsFile(): File? {
    val os = OperatingSystem.current()
    if (!os.supportsLegacyQt()) return null

    val dataDir = File(getDataDir())
    val qtDataDir = dataDir.parentFile ?: return null
    return File(qtDataDir, "settings.ini")
}

suspend fun computeMd5(path: String): Result<String> = withContext(Dispatchers.IO) {
    try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(File(path)).use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                // Checked once per 64 KiB chunk so a cancelled hash stops early; the
                // CancellationException is rethrown below instead of being wrapped in a failure.
                currentCoroutineContext().ensureActive()
                digest.update(buffer, 0, read)
            }
        }
        // Each digest byte becomes two lowercase hex digits, giving a 32-character string.
        Result.success(
            digest.digest().joinToString("") { byte ->
                "%02x".format(byte)
            }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
