package info.allerel.player.ui.components

class ItemByIndex(
    private val transform: (Any?) -> Any?,
    private val list: List<Any>
) : (Int) -> Any {
    // A null from transform falls back to the index, because a lazy list key must not be null.
    override fun invoke(p1: Int): Any {
        return transform(list[p1]) ?: p1
    }
}
