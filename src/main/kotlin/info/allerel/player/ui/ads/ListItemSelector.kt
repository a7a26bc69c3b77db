/*
 * Maps an index to select(items[index]); a non-Number index throws, and 1.9 is truncated to read
 * items[1].
 */
package info.allerel.player.ui.ads

class ListItemSelector(private val select: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? = select(items[(index as Number).toInt()])

}
