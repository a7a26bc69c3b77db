package info.allerel.player.ui.music_style.state

import info.allerel.player.UiState
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.SignUpData

/**
 * The music-style step: the sign-up data gathered so far, the offered styles and the chosen ones.
 */
data class MusicStyleScreenState(
    val signUpData: SignUpData,
    val isLoading: Boolean = false,
    val styles: List<MusicStyle> = emptyList(),
    val selectedStyles: List<MusicStyle> = emptyList(),
    val errorMsg: String = "",
    override val dialogData: MainDialogData? = null,
) : UiState() {
    override fun reset(): UiState = copy(dialogData = null)
}
