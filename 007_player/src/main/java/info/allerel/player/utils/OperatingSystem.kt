package info.allerel.player.utils

enum class OperatingSystem {
    WINDOWS,
    MACOS,
    LINUX,
    UNKNOWN;

    val isMacOs: Boolean
        get() = this == MACOS

    val isWindows: Boolean
        get() = this == WINDOWS

    companion object {
        /**
         * Computed once, on first access, then reused for the process.
         */
        val current: OperatingSystem by lazy { detectOs() }

        private fun detectOs(): OperatingSystem {
            // Without os.name the fallback "generic" matches nothing, giving UNKNOWN.
            val property = System.getProperty("os.name", "generic")
            val osName = property.lowercase()
            return when {
                "win" in osName -> WINDOWS
                "mac" in osName || "darwin" in osName -> MACOS
                "linux" in osName -> LINUX
                else -> UNKNOWN
            }
        }
    }
}
