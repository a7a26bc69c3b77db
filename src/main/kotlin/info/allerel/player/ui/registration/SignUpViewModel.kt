/*
 * Drives the registration form. It loads the city list once and turns form events into state
 * reducers. On submit it checks the phone and city and asks the server for a confirmation code.
 * Then it either saves the sign-up data and moves to the confirm step, or shows an error dialog.
 * Every state change goes through launchTask, which hands a suspend reducer to the base class's
 * updateState, and navigation goes through navigateTo.
 */
package info.allerel.player.ui.registration

import androidx.lifecycle.viewModelScope
import app.signup.resources.SignUpResources
import info.allerel.player.AppStrings.DefaultMessageBundle
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.DialogData
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.models.Server
import info.allerel.player.models.SignUpData
import info.allerel.player.ui.CommonEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * repository only sends the confirmation code, while signUpService takes the server's base url and
 * the sign-up data. The state starts with the given server list and server.
 */
class SignUpViewModel(
    private val repository: AuthRepository,
    private val signUpService: PlayerRepository,
    servers: List<Server>,
    server: Server,
) : BaseViewModel<PlayerState, AppRouting>(PlayerState(servers = servers, currentServer = server)) {

    init {
        // The city list is read once per view model and written into the state when ready. Until
        // then the state holds whatever cities it was built with.
        launchTask { current ->
            current.copy(cities = loadCities())
        }
    }

    private suspend fun loadCities(): List<String> {
        val bytes = SignUpResources.readResourceBytes("files/cities.txt")
        // Decodes the bytes as UTF-8, trims each line and drops blank ones, so the lines " Alpha
        // ", "" and " Beta" give the list Alpha, Beta.
        return bytes.decodeToString().lineSequence().map { it.trim() }.filter { it.isNotBlank() }.toList()
    }

    override fun onEvent(action: UiEvent) {
        // Only the listed sign-up actions and common events change anything. Any other event falls
        // through and is ignored.
        when(action) {
            is SignUpAction -> when(action) {
                SignUpAction.OpenServersSheet -> onOpenServersSheet()
                SignUpAction.CloseServersSheet -> onCloseServersSheet()
                is SignUpAction.ServerSelected -> selectServer(action.server)
                is SignUpAction.PhoneEntered -> onPhoneEntered(action.number)
                is SignUpAction.CitySelected -> onNameEntered(action.city)
                SignUpAction.SubmitClicked -> onSubmit()
                else -> {}
            }
            is CommonEvent -> onCommonEvent(action)
        }
    }

    private fun launchTask(update: suspend (PlayerState) -> PlayerState) = updateState(update)

    private fun onCommonEvent(event: CommonEvent) = handleUiEvent(event)

    private fun navigateTo(routing: AppRouting) = navigate(routing)

    private fun onOpenServersSheet() {
        launchTask(SetSecondFlagUpdate())
    }

    private fun onCloseServersSheet() {
        launchTask(ResetStateUpdate())
    }

    private fun selectServer(server: Server) {
        // The sign-up service is switched to the new server's url directly, not through the
        // reducer.
        signUpService.setBaseUrl(server.url)
        launchTask(SetServerUpdate(server))
    }

    private fun onPhoneEntered(phone: String) {
        launchTask(SetNameUpdate(phone))
    }

    /**
     * The name parameter carries the city chosen by CitySelected.
     */
    private fun onNameEntered(name: String) {
        launchTask(SetTruncatedTitleUpdate(name))
    }

    private fun onSubmit() {
        viewModelScope.launch {
            // One snapshot serves the whole submission, so a server, phone or city changed while
            // the request runs does not affect what is sent or saved.
            val currentState = state.value

            // The phone is checked before the city, so a 9-character number gives the
            // invalid-phone text even when no city is chosen. An empty string means both checks
            // passed.
            val message = when {
                currentState.phoneNumber.length < 10 -> getString(DefaultMessageBundle.invalidPhoneMessage)
                currentState.city.isEmpty() -> getString(DefaultMessageBundle.missingCityMessage)
                else -> ""
            }

            if (message.isNotEmpty()) {
                launchTask(SetTitleUpdate(message))
                return@launch
            }

            // Set before the request. ClearFlagUpdate below undoes it once the request returns,
            // whatever the result.
            launchTask(EnableFlagUpdate())

            // The number is prefixed with the server's dial code: "+1" and "5550001111" give
            // "+15550001111". This full number is both sent and saved.
            val phone = currentState.currentServer.phoneCountryCode + currentState.phoneNumber

            val result = repository.requestCode(phone)

            launchTask(ClearFlagUpdate())

            when(result) {
                is Result.Success -> {
                    val token = result.value
                    // Only a String value is used as the token. Any other success value leaves the
                    // screen where it is, with no dialog.
                    if (token is String) {
                        // The saved data is built from the city, the full phone and the token, in
                        // that order.
                        signUpService.submitSignUp(SignUpData(currentState.city, phone, token))
                        navigateTo(AppRouting.Confirm)
                    }
                }
                is Result.Failure -> {
                    val code = result.code
                    // In both branches the failure code picks the dialog's title and body, and
                    // recoverability only decides the buttons. Here there is a single button
                    // labelled with the unknown-error text and no event.
                    if (!Result.Failure.isRecoverable(result)) {
                        launchTask(SetModelUpdate(DialogData(
                            title = getString(DefaultMessageBundle.errorTexts(code).first),
                            body = getString(DefaultMessageBundle.errorTexts(code).second),
                            okText = getString(DefaultMessageBundle.unknownError),
                            isModal = true
                        )))
                    } else {
                        // Recoverable failures offer to submit again
                        launchTask(SetModelUpdate(DialogData(
                            title = getString(DefaultMessageBundle.errorTexts(code).first),
                            body = getString(DefaultMessageBundle.errorTexts(code).second),
                            okText = getString(DefaultMessageBundle.retryMessage),
                            cancelText = getString(DefaultMessageBundle.cancelMessage),
                            isModal = true,
                            onOk = SignUpAction.SubmitClicked
                        )))
                    }

                }
            }
        }
    }
}
