/*
 * Maps an index to mapper's result for that list item; out-of-range indexes throw.
 */
package info.allerel.player.ui.components

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
