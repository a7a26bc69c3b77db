package info.allerel.player.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FAClosure(
    private val options: List<String>,
    private val menuOpen: MutableState<Boolean>,
    private val items: MutableState<List<String>>,
    private val expanded: MutableState<Boolean>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        filterOptions(value)
    }

    // Skips one emission right after an option was picked, otherwise filters the options by the typed text
    private suspend fun filterOptions(s: String) {
        if (isMenuOpen(menuOpen)) {
            setMenuOpen(menuOpen, false)
            return
        }
        setItems(items, if (s.length > 0) options.filter { it.contains(s, ignoreCase = true) } else emptyList())
        setExpanded(expanded, s.length > 0 && getItems(items).isNotEmpty())
    }
}
