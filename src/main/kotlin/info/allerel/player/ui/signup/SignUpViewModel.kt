package info.allerel.player.ui.signup

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.confirm.ConfirmEvent
import info.allerel.player.ui.confirm.ConfirmScreenState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject

/**
 * The confirm step of the sign-up: the code the server sent to the phone of the stored sign-up
 * data, a resend once the countdown has run out, and the sign-up itself, whose object and token
 * become the session as a sign-in's do.
 */
class SignUpViewModel(
    private val repository: PlayerRepository,
    private val signUpService: PlayerRepository,
) : BaseViewModel<ConfirmScreenState, AppRouting>(ConfirmScreenState(signUpService.getSignUpData())) {

    private val settings: PlayerSettings by inject()

    private var countdown: Job? = null

    init {
        startCountdown()
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is ConfirmEvent.CodeChanged -> updateState(StateUpdateWithString(event.value))
            ConfirmEvent.ContinueClick -> confirm()
            ConfirmEvent.RepeatSmsRequest -> resend()
            is DialogEvent -> handleUiEvent(event)
        }
    }

    /** Applies [reducer] to the state (the countdown's name of updateState). */
    fun dispatch(reducer: suspend (ConfirmScreenState) -> ConfirmScreenState) = updateState(reducer)

    private fun startCountdown() {
        countdown?.cancel()
        countdown = viewModelScope.launch(block = CountdownLoop(RESEND_SECONDS, this))
    }

    /**
     * A new code is asked for only when the countdown has reached zero.
     */
    private fun resend() {
        if (state.value.timeLeft > 0) return
        updateState(StateUpdateSetFlagTrue())
        viewModelScope.launch {
            val data = state.value.data
            when (val result = repository.sendConfirmationCode(data.phoneNumber)) {
                is ApiResult.Success -> {
                    signUpService.saveSignUpData(data.copy(confirmCode = result.value))
                    updateState(StateUpdateWithSignUpData(data, result.value))
                    startCountdown()
                }
                is ApiResult.Failure -> updateState(StateUpdateWithModel(errorDialog(result.code)))
            }
        }
    }

    /**
     * The server checks the code; a wrong one comes back as a failure and is shown.
     */
    private fun confirm() {
        val data = state.value.data
        val code = state.value.confirmCode
        updateState(StateUpdateSetFlagTrue())
        viewModelScope.launch {
            when (val result = repository.signUp(data.phoneNumber, code)) {
                is ApiResult.Success -> {
                    val (playbackObject, token) = result.value
                    settings.userName = data.phoneNumber
                    // The new account's password is not sent to the program; the previous one's is not kept.
                    settings.password = ""
                    settings.authToken = token
                    settings.currentPlayback = playbackObject
                    countdown?.cancel()
                    updateState(StateUpdateEnableTrue())
                    navigate(AppRouting.BusinessType)
                }
                is ApiResult.Failure -> updateState(StateUpdateWithModel(errorDialog(result.code)))
            }
        }
    }

    private suspend fun errorDialog(code: Int) = MainDialogData(
        title = getString(AppStrings.errorTexts(code).first),
        message = getString(AppStrings.errorTexts(code).second),
        buttonText = getString(Res.string.unknownError),
        isDismissible = true,
    )

    companion object {
        const val RESEND_SECONDS = 30
    }
}
