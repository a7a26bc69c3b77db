/*
 * Focus-properties callback that makes any element it is applied to unfocusable.
 */
package info.allerel.player.ui.choose_object

import androidx.compose.ui.focus.FocusProperties

internal object DisableFlagSetter : (FocusProperties) -> Unit {
    override fun invoke(x: FocusProperties) {
        x.canFocus = false
    }
}
