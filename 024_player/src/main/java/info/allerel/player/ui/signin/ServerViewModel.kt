package info.allerel.player.ui.signin

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.launch

class ServerViewModel(
    private val repository: PlayerRepository,
    private val prefs: PlayerSettings
) : BaseViewModel<SignInState, AppRouting>(SignInState()) {

    override fun onEvent(event: UiEvent) {
        when (event) {
            is SignInEvent.ServersRequest -> selectCurrentServer()
            is SignInEvent.LoginChange -> updateUsername(event.login)
            is SignInEvent.PasswordChange -> updatePassword(event.password)
            is SignInEvent.SignInClick -> submitLogin()
            is SignInEvent.SignUpClick -> openRegistration()
            is SignInEvent.SupportClick -> openHelp()
            is SignInEvent.ServersClick -> showConfirmDialog()
            is SignInEvent.ServerClick -> selectServer(event.serverId)
            is SignInEvent.ServersSheetClose -> dismissDialog()
            SignInEvent.SupportSheetClose -> clearError()
            is DialogEvent -> handleUiEvent(event)
        }
    }

    private fun selectCurrentServer() {
        val current = state.value
        if (current.servers.isNotEmpty()) {
            val server = current.servers.find { it.url == prefs.serverUrl } ?: current.servers[0]
            updateState { it.copy(currentServer = server) }
            return
        }
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            val response = repository.getServers()
            if (response is ApiResult.Success && response.value is Pair<*, *>) {
                val (servers, sessionTimeout) = response.value
                // The timeout arrives in seconds and is stored in milliseconds.
                prefs.requestTimeout = sessionTimeout.timeout * 1000L

                if (servers.isNotEmpty()) {
                    val currentServer = servers.find { it.isPrimary } ?: servers[0]

                    prefs.serverUrl = currentServer.url
                    prefs.region = currentServer.regionCode
                    prefs.landingUrl = currentServer.landingUrl
                    prefs.supportEmail = currentServer.email
                    prefs.supportPhone = currentServer.phone

                    updateState { it.copy(isLoading = false, servers = servers, currentServer = currentServer) }
                } else {
                    updateState { it.copy(isLoading = false) }
                }
            }
            if (response is ApiResult.Failure) {
                val (errorCode, errorMessage) = response
                updateState(FullStateRefreshLambda(errorCode))
            }
        }
    }

    private fun updateUsername(login: String) {
        val prepared = login.filter { !it.isWhitespace() }.take(30)
        updateState { it.copy(isError = false, login = prepared) }
    }

    private fun updatePassword(password: String) {
        val prepared = password.filter { !it.isWhitespace() }.take(30)
        updateState { it.copy(isError = false, password = prepared) }
    }

    private fun submitLogin() {
        val currentLogin = state.value.login
        val currentPassword = state.value.password
        if (currentLogin.isEmpty()) {
            updateState(FirstItemUpdateLambda())
        } else if (currentPassword.isEmpty()) {
            updateState(SecondItemUpdateLambda())
        } else {
            updateState { it.copy(isLoading = true) }
            viewModelScope.launch {
                val result = repository.getPlaybackObjects(currentLogin, currentPassword)
                if (result is ApiResult.Success && result.value is List<*>) {
                    val objects = result.value

                    updateState { it.copy(isLoading = false, playbackObjects = objects) }

                    prefs.userName = currentLogin
                    prefs.password = currentPassword

                    navigate(AppRouting.ChooseObject(objects))
                }
                if (result is ApiResult.Failure) {
                    val (errorCode, errorMessage) = result
                    updateState(SecondItemOnlyLambda(errorCode))
                }
            }
        }
    }

    private fun openRegistration() {
        val current = state.value
        navigate(AppRouting.Registration(current.servers, current.currentServer))
    }

    private fun openHelp() {
        updateState { it.copy(isSupportSheetOpen = true) }
    }

    private fun clearError() {
        updateState { it.copy(isSupportSheetOpen = false) }
    }

    private fun showConfirmDialog() {
        updateState { it.copy(isServersSheetOpen = true) }
    }

    private fun dismissDialog() {
        updateState { it.copy(isServersSheetOpen = false) }
    }

    private fun selectServer(serverId: String) {
        val server = state.value.servers.find { it.id == serverId }!!
        prefs.serverUrl = server.url
        prefs.region = server.regionCode
        prefs.landingUrl = server.landingUrl
        prefs.supportEmail = server.email
        prefs.supportPhone = server.phone
        updateState { it.copy(currentServer = server, isServersSheetOpen = false) }
    }
}
