package info.allerel.player

/**
 * Receives the program's usage events (PlayerEvent) with their keys, e.g. the id of the playlist
 * that was set or removed.
 */
interface PlayerEventListener {
    fun onEvent(event: PlayerEvent, keys: List<PlaylistKey>)
}
