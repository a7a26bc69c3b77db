package info.allerel.player

import info.allerel.player.logs.LauncherLog
import java.io.File

/**
 * The launcher's name for closing the splash screen.
 */
fun hideSplash() = SplashUtils.hideSplash()

/**
 * The launcher's folder, as the heartbeat watcher names it.
 */
object AppDirs {
    val launcherDir: File get() = LauncherLog.getLauncherDir()
}
