package info.allerel.player.utils

import io.github.vinceglb.autolaunch.AutoLaunch

/**
 * Turns launch at login on (full) or off for the player's package, through the launch-at-login
 * library.
 */
suspend fun clearPlayerData(full: Boolean) {
    val pData = AutoLaunch("info.allerel.player")
    if (full) pData.enable() else pData.disable()
}
