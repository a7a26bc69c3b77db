package info.allerel.player.ui.signin

import info.allerel.player.Res
import info.allerel.player.UiState
import info.allerel.player.models.DialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import org.jetbrains.compose.resources.StringResource

/**
 * Immutable sign-in screen state; the error text defaults to the shared default error from app
 * resources.
 */
data class SignInState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorStringResId: StringResource = Res.string.defaultError,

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
     * The error text, under the name the expanded layout reads.
     */
    val errorMessage: StringResource get() = errorStringResId

    // Resets the state to its defaults, keeping nothing but a cleared dialog
    override fun reset() =
        SignInState(dialogData = null)
}
