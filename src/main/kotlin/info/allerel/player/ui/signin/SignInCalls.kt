package info.allerel.player.ui.signin

import androidx.compose.runtime.Composable
import info.allerel.player.AppInfo
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.ConnectionPrefs
import info.allerel.player.domain.PlaybackService
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.RemoteSettings
import info.allerel.player.models.Server
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent
import kotlinx.coroutines.flow.SharedFlow
import org.jetbrains.compose.resources.StringResource

/*
 * The sign-in screen's names of the base view model, the settings store, the server API and its
 * own state: each forwards to the one declaration that does the work.
 */

internal fun EventHandler.dispatchEvent(event: UiEvent) = onEvent(event)

internal fun EventHandler.onAction(event: UiEvent) = onEvent(event)

internal val <R : info.allerel.player.ui.navigation.NavigationItem> BaseViewModel<*, R>.navigation: SharedFlow<R> get() = navigationEvents

internal fun <S : info.allerel.player.UiState> BaseViewModel<S, *>.dispatchUpdate(reducer: suspend S.() -> S) =
    updateState { it.reducer() }

/**
 * The state's copy under the names the sign-in reducers write: [statusMessage] is the error text,
 * [isProcessing] the loading flag, [requestResult] and [objects] the account's objects and
 * [selectedServer] the chosen server (null keeps the current one).
 */
internal fun SignInState.copy(
    isLoading: Boolean = this.isLoading,
    isProcessing: Boolean = isLoading,
    isError: Boolean = this.isError,
    statusMessage: StringResource = errorStringResId,
    servers: List<Server> = this.servers,
    selectedServer: Server? = currentServer,
    requestResult: List<PlaybackObject> = playbackObjects,
    objects: List<PlaybackObject> = requestResult,
    dialogData: info.allerel.player.models.DialogData? = this.dialogData,
): SignInState = copy(
    isLoading = isProcessing,
    isError = isError,
    errorStringResId = statusMessage,
    servers = servers,
    currentServer = selectedServer ?: currentServer,
    playbackObjects = objects,
    dialogData = dialogData,
)

internal fun Server.Companion.default(): Server = empty()

internal val RemoteSettings.seconds: Int get() = timeout

internal val AppInfo.appInfo: String get() = version()

internal suspend fun PlaybackService.loadServers() = getServers()

internal suspend fun PlaybackService.login(login: String, password: String) = getPlaybackObjects(login, password)

internal fun ConnectionPrefs.savedUrl(): String = serverUrl

internal fun ConnectionPrefs.saveTimeout(timeout: Long) {
    requestTimeout = timeout
}

internal fun ConnectionPrefs.saveUrl(url: String) {
    serverUrl = url
}

internal fun ConnectionPrefs.saveLandingUrl(url: String) {
    landingUrl = url
}

internal fun ConnectionPrefs.saveEmail(email: String) {
    supportEmail = email
}

internal fun ConnectionPrefs.savePhone(phone: String) {
    supportPhone = phone
}

internal fun ConnectionPrefs.saveLogin(login: String) {
    userName = login
}

internal fun ConnectionPrefs.savePassword(password: String) {
    this.password = password
}

@Composable
internal fun SignInCompact(state: SignInState, onAction: EventHandler, appVersion: String) =
    SignInCompactLayout(state = state, eventHandler = onAction, versionName = appVersion)

@Composable
internal fun SignInExpanded(state: SignInState, onAction: EventHandler, appVersion: String) =
    SignInExpandedLayout(state = state, eventHandler = onAction, versionName = appVersion)

/**
 * The dialog under the reducers' names: the footer text shows on the button; [alertButtons] is
 * the event the button sends.
 */
internal fun DialogData(
    alertTitle: String,
    alertMessage: String,
    alertFooter: String,
    showDialog: Boolean,
    alertButtons: UiEvent?,
): info.allerel.player.models.DialogData = info.allerel.player.models.DialogData(
    title = alertTitle,
    message = alertMessage,
    buttonText = alertFooter,
    isDismissible = showDialog,
    value = alertButtons,
)
