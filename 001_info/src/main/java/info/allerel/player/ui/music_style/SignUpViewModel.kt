package info.allerel.player.ui.music_style

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.music_style.state.MusicStyleEvent
import info.allerel.player.ui.music_style.state.MusicStyleScreenState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class SignUpViewModel(
    private val styleRepository: PlayerRepository,
    private val userRepository: PlayerRepository
) : BaseViewModel<MusicStyleScreenState, AppRouting>(MusicStyleScreenState(userRepository.getSignUpData())) {

    override fun onEvent(event: UiEvent) {
        when (event) {
            is MusicStyleEvent.MusicStyleClick -> toggleStyle(event.style)
            MusicStyleEvent.RequestMusicStyle -> loadStyles()
            MusicStyleEvent.ContinueClick -> saveStyles()
            MusicStyleEvent.SkipClick -> navigateToSuccess()

            is DialogEvent -> handleUiEvent(event)
        }
    }

    private fun loadStyles() {
        if (state.value.styles.isNotEmpty()) return

        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val result = styleRepository.getMusicStyles()

            if (result is Result.Success && result.data is List<*>) {
                val styles = result.data as List<MusicStyle>
                updateState { it.copy(isLoading = false, styles = styles) }
            }

            if (result is Result.Failure) {
                val errorMessageResource = result.code
                result.reportError()
                showError(errorMessageResource, MusicStyleEvent.RequestMusicStyle)
            }
        }
    }

    private fun showError(errorMessageResource: Int, event: UiEvent) {
        updateState(StylesLoadLambda(errorMessageResource, event))
    }

    private fun toggleStyle(style: MusicStyle) {
        val currentSelected = state.value.selectedStyles
        val isSelected = currentSelected.any { it.id == style.id }

        val newSelected = if (isSelected) {
            currentSelected.filter { it.id != style.id }
        } else {
            currentSelected + style
        }

        updateState { it.copy(selectedStyles = newSelected, errorMsg = "") }
    }

    private fun saveStyles() {
        val currentSelected = state.value.selectedStyles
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
            val styleIds = currentSelected.map { it.id }
            val result = styleRepository.saveStyleIds(styleIds)
            if (result is Result.Success<*> && result.data is Unit) {
                userRepository.saveSignUpData(
                    state.value.signUpData.copy(musicStyles = currentSelected)
                )
                navigateToSuccess()
            }
            if (result is Result.Failure) {
                val errorMessageResource = result.code
                result.reportError()
                showError(errorMessageResource, MusicStyleEvent.ContinueClick)
            }
        }
    }

    private fun navigateToSuccess() {
        navigate(AppRouting.SignUpSuccess)
    }

    companion object {
        const val MIN_STYLES_COUNT = 3
    }
}
