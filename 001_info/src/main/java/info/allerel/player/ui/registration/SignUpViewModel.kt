package info.allerel.player.ui.registration

import androidx.lifecycle.viewModelScope
import app.signup.resources.SignUpResources
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.models.Server
import info.allerel.player.models.SignUpData
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class SignUpViewModel(
    private val repository: PlayerRepository,
    private val signUpService: PlayerRepository,
    servers: List<Server>,
    server: Server,
) : BaseViewModel<PlayerState, AppRouting>(PlayerState(servers = servers, currentServer = server)) {

    init {
        updateState { current ->
            current.copy(cities = loadCities())
        }
    }

    private suspend fun loadCities(): List<String> {
        val bytes = SignUpResources.readResourceBytes("files/cities.txt")
        return bytes.decodeToString().lineSequence().map { it.trim() }.filter { it.isNotBlank() }.toList()
    }

    override fun onEvent(action: UiEvent) {
        when(action) {
            is SignUpAction -> when(action) {
                SignUpAction.OpenServersSheet -> onBackClick()
                SignUpAction.CloseServersSheet -> onOpenCities()
                is SignUpAction.ServerSelected -> selectServer(action.server)
                is SignUpAction.NumberChanged -> onPhoneEntered(action.number)
                is SignUpAction.CityChanged -> onNameEntered(action.value)
                SignUpAction.ContinueClick -> onSubmit()
            }
            is DialogEvent -> handleUiEvent(action)
        }
    }

    private fun onBackClick() {
        updateState(SetSecondFlagUpdate())
    }

    private fun onOpenCities() {
        updateState(ResetStateUpdate())
    }

    private fun selectServer(server: Server) {
        signUpService.setBaseUrl(server.url)
        updateState(SetServerUpdate(server))
    }

    private fun onPhoneEntered(phone: String) {
        updateState(SetNameUpdate(phone))
    }

    private fun onNameEntered(name: String) {
        updateState(SetTruncatedTitleUpdate(name))
    }

    private fun onSubmit() {
        viewModelScope.launch {
            val currentState = state.value

            val message = when {
                currentState.phoneNumber.length < 10 -> getString(Res.string.invalidPhoneMessage)
                currentState.city.isEmpty() -> getString(Res.string.missingCityMessage)
                else -> ""
            }

            if (message.isNotEmpty()) {
                updateState(SetTitleUpdate(message))
                return@launch
            }

            updateState(EnableFlagUpdate())

            val phone = currentState.currentServer.phoneCountryCode + currentState.phoneNumber

            val result = repository.sendConfirmationCode(phone)

            updateState(ClearFlagUpdate())

            when(result) {
                is Result.Success -> {
                    val token = result.value
                    if (token is String) {
                        signUpService.saveSignUpData(SignUpData(currentState.city, phone, token))
                        navigate(AppRouting.Confirm)
                    }
                }
                is Result.Failure -> {
                    val code = result.code
                    if (!Result.Failure.isRecoverable(result)) {
                        updateState(SetModelUpdate(MainDialogData(
                            title = getString(AppStrings.errorTexts(code).first),
                            message = getString(AppStrings.errorTexts(code).second),
                            buttonText = getString(Res.string.unknownError),
                            isDismissible = true
                        )))
                    } else {
                        // Recoverable failures offer to submit again
                        updateState(SetModelUpdate(MainDialogData(
                            title = getString(AppStrings.errorTexts(code).first),
                            message = getString(AppStrings.errorTexts(code).second),
                            buttonText = getString(Res.string.retryMessage),
                            footer = getString(Res.string.cancelMessage),
                            isDismissible = true,
                            value = SignUpAction.ContinueClick
                        )))
                    }

                }
            }
        }
    }
}
