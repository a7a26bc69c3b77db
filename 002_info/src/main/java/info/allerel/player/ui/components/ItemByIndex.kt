package info.allerel.player.ui.components

class ItemByIndex(
    private val transform: (Any?) -> Any?,
    private val list: List<Any>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return transform(list[p1])
    }
}
