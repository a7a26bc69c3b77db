package info.allerel.player.ui.schedule

// Maps a list index to the transformed item at that index.
class MappedItemGetter<T>(
    private val transform: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
