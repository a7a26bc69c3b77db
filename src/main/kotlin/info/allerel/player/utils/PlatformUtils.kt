package info.allerel.player.utils

/** The operating system, as the VLC engine asks about it. */
object PlatformUtils {
    object PlatformInfo {
        fun instance(): PlatformInfo = this

        fun get(): PlatformInfo = this

        fun isLinux(): Boolean = OperatingSystem.current().isLinux

        val isWindows: Boolean get() = OperatingSystem.current().isWindows
    }
}
