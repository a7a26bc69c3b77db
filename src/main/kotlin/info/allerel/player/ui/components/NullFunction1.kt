/*
 * A function object that ignores its argument and always returns null.
 */
package info.allerel.player.ui.components

object NullFunction1 : (Any?) -> Any? {
    override fun invoke(target: Any?) = null
}
