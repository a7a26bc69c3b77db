/*
 * Click handler for one option: passes its text to onOptionSelected, closes the dropdown, then
 * sets menuOpen so FAClosure ignores the text change that follows the selection.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState

internal class OptionSelectAction(
    private val onOptionSelected: (String) -> Unit,
    private val text: String,
    private val expanded: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        fun onSelect()
        {
                onOptionSelected(text)
                setExpanded(expanded, false)
                setMenuOpen(menuOpen, true)  }
        onSelect()

    }
}
