package info.allerel.player.domain.lifecycle

/**
 * Whether a playback session runs in this process: set when the user starts playback, cleared
 * when it is stopped (a restart after errors leaves it set).
 */
object PlaybackLifecycle {
    @Volatile
    var isActive: Boolean = false
        private set

    fun onStart() {
        isActive = true
    }

    fun onStop() {
        isActive = false
    }
}
