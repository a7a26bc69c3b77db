package info.allerel.player.startup

import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream

/**
 * Process-wide settings of the child: its standard output and error are written in UTF-8, which
 * is how the launcher reads them (StderrCollector), whatever locale the launcher gave the child.
 */
object SystemConfig {
    fun init() {
        System.setOut(PrintStream(FileOutputStream(FileDescriptor.out), true, Charsets.UTF_8))
        System.setErr(PrintStream(FileOutputStream(FileDescriptor.err), true, Charsets.UTF_8))
    }
}
