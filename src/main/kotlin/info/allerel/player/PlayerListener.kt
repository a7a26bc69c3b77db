package info.allerel.player

/**
 * Default listener bound by the module; any event and key list, including empty, is accepted and
 * dropped.
 */
class PlayerListener: PlayerEventListener {

    // No-op: events are ignored.
    override fun onEvent(event: PlayerEvent, keys: List<PlaylistKey>) {

    }
}
