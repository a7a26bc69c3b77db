package info.allerel.player.ui.schedule

// Returns null for any list item, e.g. as a default content type.
object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
