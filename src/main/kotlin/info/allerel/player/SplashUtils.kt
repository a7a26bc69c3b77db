/*
 * Closes the AWT splash screen if one is shown and reads the minimizeToTray user preference, and
 * each of these swallows its own errors.
 */
package info.allerel.player

import java.awt.SplashScreen
import java.util.prefs.Preferences

object SplashUtils {
    fun hideSplash() {
        try {
            val splash = SplashScreen.getSplashScreen()
            splash?.close()
        } catch (_: Exception) {
            // Errors while closing the splash screen are ignored.
        }
    }

    fun isMinimizeToTray(): Boolean {
        // A preferences backend failure reads as false.
        return runCatching {
            Preferences.userRoot()
                .node("info/allerel/player")
                .getBoolean("minimizeToTray", false)
        }.getOrDefault(false)
    }
}
