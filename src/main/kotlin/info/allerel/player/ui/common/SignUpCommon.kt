package info.allerel.player.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.ErrorNotice
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.Loader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.PlaybackObjectView
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.TertiaryButton

/*
 * The sign-up screens call the kit's pieces by these names.
 */

@Composable
fun ErrorPanel(dialogData: MainDialogData?, viewModel: EventHandler) = MainDialog(dialogData, viewModel)

@Composable
fun LoadingIndicator(isVisible: Boolean) = FullScreenLoader(isVisible)

@Composable
fun LoadingIndicator2(modifier: Modifier = Modifier) = Loader(modifier)

@Composable
fun SubtitleText(modifier: Modifier = Modifier, text: String) = ErrorNotice(modifier = modifier, errorMsg = text)

/** The secondary (text) button. */
@Composable
fun ActionButton(modifier: Modifier = Modifier, btnText: String, callback: () -> Unit) =
    TertiaryButton(modifier = modifier, text = btnText, onClick = callback)

/** The main button; its text comes as [placeHolder] or [value], its action as [onValueChanged] or [onTranslate]. */
@Composable
fun FieldInput(
    modifier: Modifier = Modifier,
    placeHolder: String = "",
    value: String = placeHolder,
    onValueChanged: () -> Unit = {},
    onTranslate: () -> Unit = onValueChanged,
) = PrimaryButton(modifier = modifier, text = value, onClick = onTranslate)

/** The chosen object's card, read-only unless [readOnly] is false. */
@Composable
fun PreferenceItem(
    modifier: Modifier = Modifier,
    details: PlaybackObject?,
    readOnly: Boolean,
    selected: Boolean,
    expanded: Boolean,
) = PlaybackObjectView(
    modifier = modifier,
    playbackObject = details ?: PlaybackObject.createDefault(),
    selected = selected,
    fillIfSelected = expanded,
    clickable = !readOnly,
)

/** The confirmation code's field: [length] slots, the error or the success look. */
@Composable
fun CodeInputField(
    code: String,
    length: Int,
    isError: Boolean,
    isSuccess: Boolean,
    onCodeChanged: (String) -> Unit,
) = info.allerel.player.ui.components.CodeTextField(
    value = code,
    slots = length,
    isError = isError,
    isSuccess = isSuccess,
    onValueChange = onCodeChanged,
)

/** The servers sheet under the registration screen's name. */
@Composable
fun ServerListPanel(
    servers: List<info.allerel.player.models.Server>,
    selectedId: String,
    onServerSelected: (info.allerel.player.models.Server) -> Unit,
    onDismiss: () -> Unit,
) = info.allerel.player.ui.components.ServersBottomSheet(servers, selectedId, onServerSelected, onDismiss)
