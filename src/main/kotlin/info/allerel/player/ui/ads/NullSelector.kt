package info.allerel.player.ui.ads

/** Content type lambda that yields null for every item. */
object NullSelector : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = null
}
