/*
 * Immutable state for the registration screen: flags, servers and the chosen one, typed phone and
 * city, error text and an optional dialog.
 */
package info.allerel.player.ui.registration2

import info.allerel.player.UiState
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.Server

data class RegistrationScreenState(
    val isLoading: Boolean = false,
    val isServersSheetOpen: Boolean = false,
    val servers: List<Server>,
    val currentServer: Server,
    val phoneNumber: String = "",
    val city: String = "",

    val errorMsg: String = "",
    val cities: List<String> = emptyList(),
    override val dialogData: MainDialogData? = null
) : UiState() {

    /**
     * Drops only the dialog; every input, flag and error keeps its value.
     */
    override fun reset(): UiState {
        return this.copy(
            dialogData = null
        )
    }

    /**
     * An empty string stands for no error.
     */
    val hasErrorMsg get() = errorMsg.isNotEmpty()

    /** Whether the servers sheet is shown, under the name the screen reads. */
    val showServerList: Boolean get() = isServersSheetOpen

    val selectedServer: Server get() = currentServer

    val dialog: MainDialogData? get() = dialogData
}
