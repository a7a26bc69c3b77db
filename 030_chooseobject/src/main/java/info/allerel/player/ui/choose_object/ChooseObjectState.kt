/*
 * Immutable snapshot of the object-choosing screen that the screen reads on each state emission.
 * Changes are made by copying it, never by mutating it.
 */
package info.allerel.player.ui.choose_object

import info.allerel.player.ViewState
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject

data class ChooseObjectState(
    val isSearchActive: Boolean = false,
    val searchText: String = "",
    val availableObjects: List<PlaybackObject> = emptyList(),
    val selectedObjectId: Int = -1,
    val isLoading: Boolean = false,
    val isDesktop: Boolean = false,
    override val dialogData: DialogData? = null,
) : ViewState() {
    /**
     * Only dialogData is cleared; search text, the object list, the selection and the flags carry
     * over unchanged.
     */
    override fun reset(): ViewState = copy(
        dialogData = null,
    )
}
