package info.allerel.player.ui.registration

import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.MainDialogModel
import info.allerel.player.models.Server
import info.allerel.player.models.SignUpData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction

/*
 * The registration screen's names of the server API's calls, its state's fields and the dialog:
 * each forwards to the one declaration that does the work.
 */

/** Asks the server to send a confirmation code to [phone]. */
internal suspend fun AuthRepository.requestCode(phone: String) = sendConfirmationCode(phone)

internal fun PlayerRepository.submitSignUp(data: SignUpData) = saveSignUpData(data)

internal val SignUpAction.CityChanged.city: String get() = value

/**
 * The state copied under the names the reducers write: [flag] the loading flag, [secondFlag]
 * the servers sheet, [title] the error text, [name] the phone number, [truncatedTitle] the city,
 * [server] the chosen server, [dialogData] any dialog model.
 */
internal fun PlayerState.copy(
    flag: Boolean = isLoading,
    secondFlag: Boolean = isServersSheetOpen,
    title: String = errorMsg,
    name: String = phoneNumber,
    truncatedTitle: String = city,
    server: Server = currentServer,
    dialogData: MainDialogModel? = this.dialogData,
): PlayerState = copy(
    isLoading = flag,
    isServersSheetOpen = secondFlag,
    errorMsg = title,
    phoneNumber = name,
    city = truncatedTitle,
    currentServer = server,
    dialogData = dialogData as MainDialogData?,
)

/** The dialog under the view model's names: [okText] on the button, [cancelText] below it. */
internal fun DialogData(
    title: String,
    body: String,
    okText: String,
    cancelText: String = "",
    isModal: Boolean,
    onOk: UiEvent? = null,
): MainDialogData = MainDialogData(title, body, okText, cancelText, isModal, onOk)

internal fun info.allerel.player.ui.EventHandler.onAction(event: UiEvent) = onEvent(event)
