package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult.Failure as FetchFailed
import info.allerel.player.models.ApiResult.Success as FetchSucceeded
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class LicenseViewModel(
    private val repository: PlayerRepository,
    private val user: PlayerSettings,
) : BaseViewModel<LicenseScreenState, MainRouting>(
        initialState = LicenseScreenState(
            playbackObject = user.currentPlayback ?: PlaybackObject.createDefault()
        )
    ) {
    override fun onEvent(event: UiEvent) {
        when (event) {
            is DialogEvent -> handleUiEvent(event)
            is LicenseEvent2 -> when (event) {
                LicenseEvent2.CertificateClicked -> openCertificate()
            }
        }
    }

    private fun openCertificate() {
        state.value.url?.let {
            navigate(MainRouting.Certificate(it))
            return
        }
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = repository.getCertificateUrl(state.value.playbackObject.code)) {
                is FetchSucceeded -> {
                    if (result.value is String) {
                        val value = result.value

                        updateState { it.copy(isLoading = false, url = value) }
                        navigate(MainRouting.Certificate(value))
                    }
                }

                is FetchFailed -> {
                    val code = result.code
                    result.reportError()
                    updateState {
                        val message = getString(AppStrings.getErrorMessage(code).first)
                        val outOfDateMessage = getString(AppStrings.getErrorMessage(code).second)
                        val updateTitle = getString(Res.string.updateTitle)
                        val errorMessage = getString(Res.string.updateMessage)

                        it.copy(
                            isLoading = false,
                            dialogData = MainDialogData(
                                title = message,
                                message = outOfDateMessage,
                                buttonText = updateTitle,
                                footer = errorMessage,
                                isDismissible = true,
                                value = LicenseEvent2.CertificateClicked
                            )
                        )
                    }
                }
            }
        }
    }
}
