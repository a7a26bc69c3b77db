/*
 * Maps an index to transform's result for that list item, null allowed.
 */
package info.allerel.player.ui.components

class ItemByIndexAlt(
    private val transform: (Any?) -> Any?,
    private val list: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(list[index])
}
