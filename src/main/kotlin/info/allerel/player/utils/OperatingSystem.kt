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

    val isLinux: Boolean
        get() = this == LINUX

    /**
     * Launch-mode name (LaunchMode): the program runs as a GUI application process on macOS.
     */
    val isGui: Boolean
        get() = isMacOs

    /**
     * Qt-version data is looked for on Windows and Linux only.
     */
    fun supportsLegacyQt(): Boolean = this == WINDOWS || this == LINUX

    companion object {
        /**
         * Computed once, on first access, then reused for the process.
         */
        private val detected: OperatingSystem by lazy { detectOs() }

        fun current(): OperatingSystem = detected

        // Launch-mode names (LaunchMode): the system whose mpv engine needs the C numeric locale,
        // and Windows.
        val MPV: OperatingSystem get() = LINUX
        val Win: OperatingSystem get() = WINDOWS

        fun default(): OperatingSystem = current()

        fun get(): OperatingSystem = current()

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
