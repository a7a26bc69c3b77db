package info.allerel.player.watchdog

import info.allerel.player.utils.AppDataPaths
import java.io.File
import java.lang.management.ManagementFactory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.io.writeText
import kotlin.system.exitProcess

/**
 * Ручной thread dump через ThreadMXBean.
 * Пишет дамп в <каталог данных>/launcher/<category>-yyyyMMdd-HHmmss.log,
 * дублирует в stderr, затем завершает процесс с кодом 1.
 */
object ThreadDumper {
    private val threadBean = ManagementFactory.getThreadMXBean()

    /**
     * @param title короткое название для заголовка дампа (например "DEADLOCK DETECTED")
     * @param category префикс файла, например "render-hang", "hang"
     * @param threadIds ID потоков для отдельной секции дампа; если null — секция пропускается
     */
    fun writeDump(title: String, category: String, threadIds: LongArray? = null) {
        // Second resolution: two dumps of one category in the same second share a file name, and
        // the later write replaces the earlier.
        val stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"))
        val launcherDir = File(AppDataPaths(), "launcher")
        if (!launcherDir.exists()) launcherDir.mkdirs()
        val file = File(launcherDir, "$category-$stamp.log")

        val sb = buildString {
            appendLine("=== $title at $stamp ===")

            if (threadIds != null) {
                appendLine("Deadlocked thread IDs: ${threadIds.joinToString()}")
                appendLine()
                appendLine("=== Deadlocked thread stacks ===")
                // Both flags include locked monitors and synchronizers, showing which lock each
                // deadlocked thread holds.
                threadBean.getThreadInfo(threadIds, true, true).forEach { info ->
                    appendLine(info.toString())
                    appendLine()
                }
            }

            appendLine("=== ALL THREADS ===")
            threadBean.dumpAllThreads(true, true).forEach { info ->
                appendLine(info.toString())
                appendLine()
            }
        }

        // i/o в try/catch — если диск полон, не должны потерять штатный exit
        try {
            // Writes UTF-8 and replaces any existing content.
            file.writeText(sb)
        } catch (_: Throwable) {
            // поглощаем — watchdog не падает сам, но и exit должен случиться
        }

        // Дублируем в stderr для диагностики (даже если файл не записался)
        System.err.println(sb)

        // Never returns: every writeDump call, from any watchdog loop, ends the JVM with status 1.
        exitProcess(1)
    }
}
