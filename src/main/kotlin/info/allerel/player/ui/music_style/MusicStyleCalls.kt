package info.allerel.player.ui.music_style

import info.allerel.player.BaseViewModel
import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.SignUpData
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.flow.SharedFlow

/*
 * The music-style step's names of the server API's calls, the sign-up data's fields and the
 * dialog: each forwards to the one declaration that does the work.
 */

internal suspend fun AuthRepository.fetchStyles() = getMusicStyles()

internal fun PlayerRepository.signUpData(): SignUpData = getSignUpData()

internal fun SignUpData.copy(styles: List<MusicStyle>): SignUpData = copy(musicStyles = styles)

internal val <R : NavigationItem> BaseViewModel<*, R>.routing: SharedFlow<R> get() = navigationEvents

/** The dialog under the reducer's names: [positiveMsg] on the button, [negativeMsg] below it. */
internal fun DialogData(
    title: String,
    description: String,
    positiveMsg: String,
    negativeMsg: String,
    dialogVisible: Boolean,
    pendingPositiveEvent: UiEvent?,
): MainDialogData = MainDialogData(title, description, positiveMsg, negativeMsg, dialogVisible, pendingPositiveEvent)
