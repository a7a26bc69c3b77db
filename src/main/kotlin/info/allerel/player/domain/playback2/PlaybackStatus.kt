/*
 * Lists the states a playback can report, starting from NONE.
 */
package info.allerel.player.domain.playback2

enum class PlaybackStatus {
    NONE,
    PLAYING,
    ENDED,
    STOPPED,
    PAUSED,
    ERROR
}
