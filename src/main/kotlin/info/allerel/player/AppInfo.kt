package info.allerel.player

import info.allerel.player.utils.OperatingSystem
import java.util.Properties

/**
 * What the program knows of itself: its name, its version and build number (app.properties,
 * which the build fills in), the system it runs on and how it updates itself.
 */
class AppInfo {
    private val properties = Properties().apply {
        AppInfo::class.java.getResourceAsStream("app.properties")?.use { load(it) }
    }

    val versionCode: Int = properties.getProperty("versionCode", "0").toInt()

    /**
     * The platform as the update server and the installer name it: "Windows", "Linux" or "MacOS".
     */
    val platform: String = when (OperatingSystem.current()) {
        OperatingSystem.WINDOWS -> "Windows"
        OperatingSystem.MACOS -> "MacOS"
        else -> "Linux"
    }

    /**
     * The build type whose updates this build takes.
     */
    val updateChannel: String = properties.getProperty("buildType", "release")

    val isTv: Boolean = false

    val isDebug: Boolean = updateChannel == "debug"

    fun appName(): String = AppStrings.appName

    fun version(): String = properties.getProperty("version", "")

    fun isUpdateEnabled(): Boolean = properties.getProperty("updateEnabled", "true").toBoolean()

    /**
     * The installer's file type on this platform.
     */
    fun updateFileExtension(): String = when (platform) {
        "Windows" -> "exe"
        "MacOS" -> "dmg"
        else -> "deb"
    }

    /**
     * The system the program runs on, from the JVM's properties.
     */
    fun infoData(): SystemInfo {
        val arch = System.getProperty("os.arch", "")
        val name = System.getProperty("os.name", "")
        val version = System.getProperty("os.version", "")
        return SystemInfo(
            buildAbi = arch,
            currentCpuArch = arch,
            kernelType = name,
            kernalVersion = version,
            prettyProductName = "$name $version",
            productType = name,
            productVersion = version,
        )
    }

    fun infoOptions(): String = updateChannel
}

/**
 * The system part of the start-up banner: the system's fields, one indented line each, with the
 * build type.
 */
object InfoFormatter {
    fun format(info: SystemInfo, buildType: String): String = info.withBuildType(buildType).toString()
}
