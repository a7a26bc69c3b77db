package info.allerel.player.ui.ads

/** Content type lambda that yields null for every item. */
object NullTransform : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = null
}
