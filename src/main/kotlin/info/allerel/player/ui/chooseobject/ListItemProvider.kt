/*
 * Index-to-item function that applies transform to the list element at that index; an index out of
 * range throws.
 */
package info.allerel.player.ui.chooseobject

class ListItemProvider(
    private val transform: (Any?) -> Any?,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = transform(list[index])
}
