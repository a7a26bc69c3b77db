/*
 * Maps an index to transform(items[index]); the index must be a Number and is truncated, so 2.7
 * reads items[2].
 */
package info.allerel.player.ui.ads

class ListItemMapper(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? = transform(items[(index as Number).toInt()])

}
