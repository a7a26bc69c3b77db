/*
 * Applies transform to the item at an index; out-of-range indices throw.
 */
package info.allerel.player.ui.components

class IndexedItemMapper(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
