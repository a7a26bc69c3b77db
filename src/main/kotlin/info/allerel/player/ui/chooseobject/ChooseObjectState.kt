/*
 * Holds the state of the object-choosing screen as one immutable value that is changed by copying,
 * and it fits the shared UiState contract through its dialogData and reset overrides.
 */
package info.allerel.player.ui.chooseobject

import info.allerel.player.UiState
import info.allerel.player.models.DialogContent
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject

/**
 * A default-built state has no objects, empty search text, a selectedObjectId of -1 and every flag
 * false.
 */
data class ChooseObjectState(
    val isSearchActive: Boolean = false,
    val searchText: String = "",
    val availableObjects: List<PlaybackObject> = emptyList(),
    val selectedObjectId: Int = -1,
    val isLoading: Boolean = false,
    val isDesktop: Boolean = false,
    override val dialogData: DialogData? = null
) : UiState() {
    // Same state with any open dialog dismissed.
    override fun reset(): UiState = copy(dialogData = null)
}
