package info.allerel.player.utils

/**
 * The system the program is launched on, as the launcher names it: MPV is the system whose mpv
 * engine needs the numeric locale (Linux), Win is Windows, a GUI launch mode is macOS'.
 */
typealias LaunchMode = OperatingSystem

/**
 * The data folder, as the launcher and the watchdogs name it.
 */
object AppDataPaths {
    operator fun invoke(): String = getDataDir()

    fun getDataDir(): String = info.allerel.player.utils.getDataDir()
}
