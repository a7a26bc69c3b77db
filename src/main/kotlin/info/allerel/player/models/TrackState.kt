package info.allerel.player.models

/** The state of one content type's player, under the name the playback session takes it by. */
typealias TrackState = PlayerState

/** A player's state while its first track loads: shown as playing. */
fun TrackState(isLoading: Boolean): TrackState = PlayerState(playing = isLoading)
