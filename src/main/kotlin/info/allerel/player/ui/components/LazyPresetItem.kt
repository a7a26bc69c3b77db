/*
 * Draws one dropdown row for the option at a lazy-list index, which must be a valid index into
 * options: a fixed-height DropdownMenuItem labelled by EqualizerOptionLabel. A click runs
 * OptionSelectAction, which reports the option, closes the dropdown and sets menuOpen so that
 * FAClosure skips the next text emission.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class LazyPresetItem(
    private val options: List<String>,
    private val itemHeight: Dp,
    private val onOptionSelected: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(lazyItem: LazyItemScope, index: Int) {
        val text = options[index]
        val modifier = Modifier.Companion.height(itemHeight)
        val contentPadding = MenuDefaults.DropdownMenuItemContentPadding
        val label: @Composable () -> Unit = { EqualizerOptionLabel(text)() }
        // The click action is kept across recompositions and rebuilt only when the callback or the
        // option text changes, because expanded and menuOpen are not keys.
        val onClick = remember(onOptionSelected, text) {
            OptionSelectAction(onOptionSelected, text, expanded, menuOpen)
        }

        DropdownMenuItem(
            text = label,
            onClick = onClick,
            modifier = modifier,
            contentPadding = contentPadding
        )
    }
}
