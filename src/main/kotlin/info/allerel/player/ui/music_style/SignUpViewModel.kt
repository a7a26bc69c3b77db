/*
 * Drives the sign-up music-style step: it starts from the sign-up data held by the player
 * repository, loads the offered styles once, and toggles picks by id. On continue, it saves the
 * chosen ids to the server, then stores the styles in the sign-up data and routes to sign-up
 * success. A failed call reports its error and shows a dialog whose retry resends the event that
 * failed. Loads and saves run on the IO dispatcher and write results back only through
 * updateState.
 */
package info.allerel.player.ui.music_style

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.ui.CommonEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.music_style.state.MusicStyleEvent
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The initial state is built once, at construction, from the sign-up data the repository holds at
 * that moment.
 */
class SignUpViewModel(
    private val styleRepository: AuthRepository,
    private val userRepository: PlayerRepository
) : BaseViewModel<MusicStyleScreenState, AppRouting>(MusicStyleScreenState(userRepository.signUpData())) {

    override fun onEvent(event: UiEvent) {
        when (event) {
            is MusicStyleEvent.MusicStyleClick -> toggleStyle(event.style)
            MusicStyleEvent.RequestMusicStyle -> loadStyles()
            MusicStyleEvent.ContinueClick -> saveStyles()
            MusicStyleEvent.SkipClick -> navigateToSuccess()

            is CommonEvent -> handleUiEvent(event)
        }
    }

    /** The screen's state, under the name the view model reads. */
    private val uiState get() = state

    /** Events from the screen, under the name it sends them by. */
    fun handleEvent(event: UiEvent) = onEvent(event)

    private fun loadStyles() {
        // Once styles are present, a second request is a no-op; after a failed load the list is
        // still empty, so a retry fetches again.
        if (uiState.value.styles.isNotEmpty()) return

        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val result = styleRepository.fetchStyles()

            // Only a success holding a list stores the styles and clears the loader.
            if (result is Result.Success && result.data is List<*>) {
                val styles = result.data as List<MusicStyle>
                updateState { it.copy(isLoading = false, styles = styles) }
            }

            if (result is Result.Failure) {
                val errorMessageResource = result.code
                result.reportError()
                // RequestMusicStyle is handed to the dialog so that its retry runs this load
                // again.
                showError(errorMessageResource, MusicStyleEvent.RequestMusicStyle)
            }
        }
    }

    private fun showError(errorMessageResource: Int, event: UiEvent) {
        // StylesLoadLambda builds the error dialog from the code and the event to resend.
        updateState(StylesLoadLambda(errorMessageResource, event))
    }

    private fun toggleStyle(style: MusicStyle) {
        val currentSelected = uiState.value.selectedStyles
        // Picks are matched by id, not by equality; for example, with [A(1), B(2)] picked,
        // clicking B gives [A], and clicking C(3) gives [A, B, C].
        val isSelected = currentSelected.any { it.id == style.id }

        val newSelected = if (isSelected) {
            currentSelected.filter { it.id != style.id }
        } else {
            currentSelected + style
        }

        // Any pick clears the too-few-styles message set by saveStyles.
        updateState { it.copy(selectedStyles = newSelected, errorMsg = "") }
    }

    private fun saveStyles() {
        val currentSelected = uiState.value.selectedStyles
        // With fewer than three picked (say two), only the message is set and no call is made.
        if (currentSelected.size < MIN_STYLES_COUNT) {
            updateState {
                it.copy(
                    errorMsg = getString(Res.string.error_select_three_styles)
                )
            }
            return
        }

        updateState { it.copy(isLoading = true) }

        viewModelScope.launch(Dispatchers.IO) {
            // The selection is read before the launch, so picks changed while saving are not sent.
            val styleIds = currentSelected.map { it.id }
            val result = styleRepository.saveStyleIds(styleIds)
            if (result is Result.Success && result.data is Unit) {
                // The sign-up data is written only after the server accepts the ids, and the
                // navigation follows it.
                userRepository.saveSignUpData(
                    uiState.value.signUpData.copy(styles = currentSelected)
                )
                navigateToSuccess()
            }
            if (result is Result.Failure) {
                val errorMessageResource = result.code
                result.reportError()
                // The retry resends ContinueClick, which reads the selection as it stands at that
                // moment.
                showError(errorMessageResource, MusicStyleEvent.ContinueClick)
            }
        }
    }

    private fun navigateToSuccess() {
        // Skip also lands here, so skipping stores no styles.
        navigate(AppRouting.SignUpSuccess)
    }

    companion object {
        const val MIN_STYLES_COUNT = 3
    }
}
