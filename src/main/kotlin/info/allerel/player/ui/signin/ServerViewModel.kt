/*
 * Runs the sign-in screen by sending each incoming event to a handler that either edits the
 * SignInState held by BaseViewModel or navigates. The server list is loaded once through the
 * repository, and later requests reuse the list already in state. The chosen server's URL, region,
 * landing URL, email and phone go to prefs both on the first load and on a manual pick. Submitting
 * checks that both fields are filled, calls repository.login, stores the credentials on success
 * and opens ChooseObject. On a failure, the error code is passed to updateState.
 */
package info.allerel.player.ui.signin

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.ConnectionPrefs
import info.allerel.player.domain.PlaybackService
import info.allerel.player.models.ApiResult
import info.allerel.player.ui.ScreenEvent
import info.allerel.player.ui.ScreenSettings
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.launch

class ServerViewModel(
    private val repository: PlaybackService,
    private val prefs: ConnectionPrefs
) : BaseViewModel<SignInState, AppRouting>(SignInState()) {

    override fun onEvent(event: ScreenSettings) {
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
            is ScreenEvent -> handleEvent(event)
        }
    }

    private fun selectCurrentServer() {
        val current = state.value
        // When servers are already in state, no network call is made: the server whose URL matches
        // the saved one wins, and if none matches, servers[0] is used.
        if (current.servers.isNotEmpty()) {
            val server = current.servers.find { it.url == prefs.savedUrl() } ?: current.servers[0]
            dispatchUpdate { copy(currentServer = server) }
            return
        }
        viewModelScope.launch {
            // The loading flag is set inside the coroutine, before loadServers suspends.
            dispatchUpdate { copy(isLoading = true) }
            val response = repository.loadServers()
            if (response is ApiResult.PlaybackSuccess && response.value is Pair<*, *>) {
                // The pair holds the server list and the session timeout; for example, a timeout
                // of 30 seconds is saved as 30000.
                val (servers, sessionTimeout) = response.value
                // The timeout arrives in seconds and is stored in milliseconds.
                prefs.saveTimeout(sessionTimeout.seconds * 1000L)

                if (servers.isNotEmpty()) {
                    // The server flagged primary is preferred, and if no server is flagged, the
                    // first one is used.
                    val currentServer = servers.find { it.isPrimary } ?: servers[0]

                    // These are the same five prefs writes as in selectServer, so either path
                    // leaves prefs describing the current server.
                    prefs.saveUrl(currentServer.url)
                    prefs.region = currentServer.regionCode
                    prefs.saveLandingUrl(currentServer.landingUrl)
                    prefs.saveEmail(currentServer.email)
                    prefs.savePhone(currentServer.phone)

                    dispatchUpdate { copy(isLoading = false, servers = servers, currentServer = currentServer) }
                } else {
                    // An empty list only clears the loading flag and leaves currentServer as it
                    // was.
                    dispatchUpdate { copy(isLoading = false) }
                }
            }
            if (response is ApiResult.Failure) {
                val (errorCode, errorMessage) = response
                updateState(FullStateRefreshLambda(errorCode))
            }
        }
    }

    private fun updateUsername(login: String) {
        // Whitespace is removed anywhere in the text and the result is cut to 30 characters, so "
        // a b " becomes "ab". Clearing isError means that editing a field removes the error flag.
        val prepared = login.filter { !it.isWhitespace() }.take(30)
        dispatchUpdate { copy(isError = false, login = prepared) }
    }

    private fun updatePassword(password: String) {
        val prepared = password.filter { !it.isWhitespace() }.take(30)
        dispatchUpdate { copy(isError = false, password = prepared) }
    }

    private fun submitLogin() {
        val currentLogin = state.value.login
        val currentPassword = state.value.password
        // The login is checked before the password, so only one of the two empty-field updates
        // runs per click.
        if (currentLogin.isEmpty()) {
            updateState(FirstItemUpdateLambda())
        } else if (currentPassword.isEmpty()) {
            updateState(SecondItemUpdateLambda())
        } else {
            // The loading flag is set before launch, so it is already in state when the request
            // starts.
            dispatchUpdate { copy(isLoading = true) }
            viewModelScope.launch {
                val result = repository.login(currentLogin, currentPassword)
                if (result is ApiResult.PlaybackSuccess && result.value is List<*>) {
                    val objects = result.value

                    dispatchUpdate { copy(isLoading = false, objects = objects) }

                    // The credentials are stored only after a successful login and before
                    // navigating with the returned objects.
                    prefs.saveLogin(currentLogin)
                    prefs.savePassword(currentPassword)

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
        // This passes whatever state holds at that moment, including an empty list if the servers
        // have not loaded yet.
        navigate(AppRouting.Registration(current.servers, current.currentServer))
    }

    private fun openHelp() {
        dispatchUpdate { copy(isSupportSheetOpen = true) }
    }

    private fun clearError() {
        dispatchUpdate { copy(isSupportSheetOpen = false) }
    }

    private fun showConfirmDialog() {
        dispatchUpdate { copy(isServersSheetOpen = true) }
    }

    private fun dismissDialog() {
        dispatchUpdate { copy(isServersSheetOpen = false) }
    }

    private fun selectServer(serverId: String) {
        // serverId must belong to the list in state; otherwise the !! throws a
        // NullPointerException.
        val server = state.value.servers.find { it.id == serverId }!!
        prefs.saveUrl(server.url)
        prefs.region = server.regionCode
        prefs.saveLandingUrl(server.landingUrl)
        prefs.saveEmail(server.email)
        prefs.savePhone(server.phone)
        // Selecting a server also closes the servers sheet in the same update.
        dispatchUpdate { copy(currentServer = server, isServersSheetOpen = false) }
    }

    /**
     * Events shared across screens go to the base class handler.
     */
    private fun handleEvent(event: ScreenEvent) = handleUiEvent(event)
}
