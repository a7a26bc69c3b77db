package info.allerel.player.ui.signin

import info.allerel.player.AppContainer
import info.allerel.player.UiState
import info.allerel.player.models.DialogContent
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import org.jetbrains.a.a.C

/**
 * Immutable sign-in screen state; the error text defaults to the shared default error from app
 * resources, so constructing it needs AppContainer.appComponent ready.
 */
data class SignInState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorStringResId: C = AppContainer.appComponent.resources.defaultError(),

    val login: String = "",
    val password: String = "",
    val servers: List<Server> = emptyList(),
    val currentServer: Server = Server.default(),
    val isServersSheetOpen: Boolean = false,
    val isSupportSheetOpen: Boolean = false,
    val playbackObjects: List<PlaybackObject> = emptyList(),

    override val dialogData: DialogData? = null
) : UiState() {

    /**
     * Cast succeeds only when dialogData is null or also a DialogContent; another DialogData
     * subtype throws ClassCastException.
     */
    override fun asDialog(): DialogContent? = dialogData as DialogContent?

    // Resets the state to its defaults, keeping nothing but a cleared dialog
    override fun reset() =
        SignInState(dialogData = null)
}
