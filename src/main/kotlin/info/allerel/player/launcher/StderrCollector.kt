/*
 * Drains a child process's stderr on a daemon thread, echoing each line to this process's stderr
 * and keeping it for snapshots. Lines containing a benign pattern are counted, but only the first
 * five per pattern are echoed and kept. A snapshot adds one summary line for each pattern that
 * went over the cap. The two collections use separate locks, so a snapshot can see counts slightly
 * ahead of the kept lines.
 */
package info.allerel.player.launcher

internal class StderrCollector(private val process: Process) {
    private val lines = mutableListOf<String>()
    private val suppressedCounts = mutableMapOf<String, Long>()
    private val collectorThread = Thread(::readStderr, "launcher-stderr-collector").apply {
        isDaemon = true
    }

    fun start() {
        collectorThread.start()
    }

    fun snapshotLines(): List<String> {
        val result = synchronized(lines) {
            lines.toMutableList()
        }
        synchronized(suppressedCounts) {
            suppressedCounts.forEach { (pattern, suppressedCount) ->
                if (suppressedCount > BENIGN_LOG_CAP_PER_PATTERN) {
                    // With 12 matches, 5 lines were kept and the summary says 7 more lines, 12
                    // total.
                    val remainingCount = suppressedCount - BENIGN_LOG_CAP_PER_PATTERN
                    result.add("[$pattern — suppressed $remainingCount more lines, $suppressedCount total]")
                }
            }
        }
        return result
    }

    fun suppressedCount(pattern: String): Long = synchronized(suppressedCounts) {
        suppressedCounts[pattern] ?: 0L
    }

    fun awaitCollector(millis: Long) {
        // Returns when the reader reaches end of stream or the time runs out. A value of 0 waits
        // without limit.
        collectorThread.join(millis)
    }

    private fun readStderr() {
        // useLines closes the reader at end of stream. A read error ends the thread with that
        // exception.
        process.errorStream.bufferedReader().useLines { sequence ->
            sequence.forEach { line ->
                recordLine(line)
            }
        }
    }

    private fun recordLine(line: String) {
        // The first matching pattern wins, so a line containing both is counted only under "Failed
        // Direct3D call".
        val pattern = benignPatterns.firstOrNull { line.contains(it) }
        if (pattern != null) {
            val count = synchronized(suppressedCounts) {
                val updated = (suppressedCounts[pattern] ?: 0L) + 1
                suppressedCounts[pattern] = updated
                updated
            }
            if (count <= BENIGN_LOG_CAP_PER_PATTERN) {
                System.err.println(line)
                synchronized(lines) { lines.add(line) }
            }
        } else {
            System.err.println(line)
            synchronized(lines) { lines.add(line) }
        }
    }

    companion object {
        private const val BENIGN_LOG_CAP_PER_PATTERN = 5L

        private val benignPatterns = listOf(
            "Failed Direct3D call",
            "stale plugins cache"
        )
    }
}
