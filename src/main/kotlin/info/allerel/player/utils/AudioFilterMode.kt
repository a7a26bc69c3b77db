package info.allerel.player.utils

/**
 * How the mpv engine treats the system's audio: on Linux the device list is narrowed to the sound
 * server's outputs, on macOS the system volume is mirrored into mpv.
 */
enum class AudioFilterMode {
    LINUX,
    VOLUME_SYNC,
    DEFAULT,
    ;

    companion object PlatformDetector {
        fun current(): AudioFilterMode = when (OperatingSystem.current()) {
            OperatingSystem.LINUX -> LINUX
            OperatingSystem.MACOS -> VOLUME_SYNC
            else -> DEFAULT
        }
    }
}

typealias PlatformDetector = AudioFilterMode
