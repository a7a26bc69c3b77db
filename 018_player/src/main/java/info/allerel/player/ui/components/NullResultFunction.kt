/*
 * A function object that ignores its argument and always returns null.
 */
package info.allerel.player.ui.components

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
