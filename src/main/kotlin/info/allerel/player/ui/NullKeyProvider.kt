package info.allerel.player.ui

/** Assigns no content type to any item. */
object NullKeyProvider : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
