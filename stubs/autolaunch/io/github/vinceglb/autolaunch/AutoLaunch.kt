/*
 * Stand-in for the launch-at-login library (io.github.vinceglb:auto-launch), which Maven Central
 * doesn't serve. Written from the program's calls only. On Linux it does the work for real with an
 * XDG autostart entry, $XDG_CONFIG_HOME/autostart/<package>.desktop (~/.config by default); a start
 * from that entry carries AUTOLAUNCH_STARTED=<package> in its environment. On other systems launch
 * at login stays off.
 */
package io.github.vinceglb.autolaunch

import java.io.File

class AutoLaunch(private val appPackageName: String) {

    private val isLinux = System.getProperty("os.name", "").lowercase().contains("linux")

    private val entry: File
        get() {
            val configHome = System.getenv("XDG_CONFIG_HOME")?.takeIf { it.isNotEmpty() }
                ?: File(System.getProperty("user.home"), ".config").path
            return File(configHome, "autostart/$appPackageName.desktop")
        }

    fun isEnabled(): Boolean = isLinux && entry.isFile

    fun enable() {
        if (!isLinux) return
        entry.parentFile.mkdirs()
        entry.writeText(
            """
            |[Desktop Entry]
            |Type=Application
            |Name=$appPackageName
            |Exec=env $STARTED_VARIABLE=$appPackageName ${launchCommand().joinToString(" ") { quote(it) }}
            |X-GNOME-Autostart-enabled=true
            |""".trimMargin(),
        )
    }

    fun disable() {
        if (isLinux) entry.delete()
    }

    /**
     * True when this process, or the launcher that started it, was started by the autostart entry.
     */
    fun isStartedViaAutostart(): Boolean = System.getenv(STARTED_VARIABLE) == appPackageName

    /**
     * The packaged launcher when there is one, else this JVM with its class path and main class.
     */
    private fun launchCommand(): List<String> {
        System.getProperty("jpackage.app-path")?.let { return listOf(it) }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val mainClass = System.getProperty("sun.java.command", "").substringBefore(' ')
        return listOf(java, "-cp", System.getProperty("java.class.path"), mainClass)
    }

    private fun quote(argument: String): String =
        if (argument.none { it.isWhitespace() || it == '"' }) argument
        else "\"" + argument.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    private companion object {
        const val STARTED_VARIABLE = "AUTOLAUNCH_STARTED"
    }
}
