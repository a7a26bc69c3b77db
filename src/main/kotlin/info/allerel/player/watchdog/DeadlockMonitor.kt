package info.allerel.player.watchdog

import java.lang.management.ManagementFactory
import java.lang.management.ThreadMXBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Каждые 30 секунд через ThreadMXBean проверяет deadlock (monitor + java.util.Lock).
 * При обнаружении блокировки или отсутствии heartbeat >60 секунд → thread dump.
 * Все ошибки поглощаются — watchdog не падает сам.
 */
object DeadlockMonitor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val threadBean: ThreadMXBean = ManagementFactory.getThreadMXBean()

    fun start() {
        scope.launch {
            while (true) {
                // Delay comes first, so the first check runs 30 s after start(); with the 60 s
                // limit, a stale heartbeat is reported 60–90 s after its last beat.
                delay(30_000)
                try {
                    // Returns null when nothing is deadlocked and covers both monitors and ownable
                    // synchronizers such as ReentrantLock.
                    val ids = threadBean.findDeadlockedThreads()
                    if (ids != null && ids.isNotEmpty()) {
                        // writeDump exits the process, so this loop ends at the first detection.
                        ThreadDumper.writeDump(
                            title = "DEADLOCK DETECTED (monitor/Lock)",
                            category = "hang",
                            threadIds = ids,
                        )
                    } else {
                        // нет deadlock → проверяем heartbeat на EDT/Main freeze
                        val age = System.currentTimeMillis() - HeartbeatMonitor.lastBeat
                        if (age > 60_000) {
                            ThreadDumper.writeDump(
                                title = "EDT/MAIN FREEZE DETECTED (heartbeat stale ${age / 1000}s)",
                                category = "hang",
                            )
                        }
                    }
                } catch (_: Throwable) {
                    // Все ошибки поглощаются — watchdog НИКОГДА не падает сам
                }
            }
        }
    }
}
