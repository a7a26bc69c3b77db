package info.allerel.player

import java.io.File
import java.net.InetAddress

/**
 * What the settings screen asks of this build: its version, whether it lists audio outputs, and
 * whether the business has paid for the premium items (autorun, audio and video outputs,
 * minimise to tray).
 *
 * Billing stand-in: no billing service can be had here, so this build answers not premium. Only
 * test code may hand the screen an AppConfig that answers premium.
 */
open class AppConfig {

    open fun isPremium(): Boolean = false

    /** The program's version, as the build writes it into app.properties (read by [AppInfo]). */
    fun versionName(): String = AppInfo().version()

    fun supportsAudioOutputs(): Boolean = true

    /** Whether this build lists the audio outputs (the settings screen's name for it). */
    fun isActive(): Boolean = supportsAudioOutputs()

    /**
     * Whether the desktop items (autorun, audio and video outputs, minimise to tray) are offered:
     * only where the business has paid for them.
     */
    val isDesktop: Boolean get() = isPremium()

    val versionName: String get() = versionName()

    /**
     * The build's number (app.properties' versionCode, read by [AppInfo]).
     */
    fun buildNumber(): String = AppInfo().versionCode.toString()

    /**
     * This machine's id: Linux's /etc/machine-id, else the host name.
     */
    fun deviceId(): String =
        File("/etc/machine-id").takeIf { it.canRead() }?.readText()?.trim()
            ?: runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("")

    fun osVersion(): String = "${System.getProperty("os.name")} ${System.getProperty("os.version")}"
}
