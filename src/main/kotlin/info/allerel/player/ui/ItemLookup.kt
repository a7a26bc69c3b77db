package info.allerel.player.ui

import info.allerel.player.models.PlaybackObject

/** Maps an item index to the value [transform] gives for the item at that index. */
class ItemLookup(
    private val transform: (PlaybackObject) -> Any?,
    private val items: List<PlaybackObject>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = transform(items[index])
}
