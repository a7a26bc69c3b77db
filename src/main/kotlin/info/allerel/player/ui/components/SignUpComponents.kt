package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/*
 * The sign-up screens call the kit's pieces by these names.
 */

/** The main button; its text comes as [text] or as [titleText]. */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String = "", titleText: String = text, onClick: () -> Unit) =
    PrimaryButton(modifier = modifier, text = titleText, onClick = onClick)

@Composable
fun ErrorMessage(modifier: Modifier = Modifier, text: String) = ErrorNotice(modifier = modifier, errorMsg = text)

/** The main button under the registration form's name. */
@Composable
fun FieldInput(modifier: Modifier = Modifier, text: String, onClickEvent: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, onClick = onClickEvent)

/** The city field: typing filters [items], picking one sends it to [onTextChanged]. */
@Composable
fun FieldInput(
    modifier: Modifier = Modifier,
    text: String,
    isError: Boolean,
    label: String,
    items: List<String>,
    onTextChanged: (String) -> Unit,
) = DropdownTextInput(
    modifier = modifier,
    value = text,
    values = items,
    placeholder = label,
    isError = isError,
    onValueChange = onTextChanged,
)

/** The city field under the wide registration form's names. */
@Composable
fun PhoneField(
    modifier: Modifier = Modifier,
    selectedValue: String,
    listOfPhoneCountryCode: List<String>,
    isError: Boolean,
    label: String,
    onValueChanged: (String) -> Unit,
) = DropdownTextInput(
    modifier = modifier,
    value = selectedValue,
    values = listOfPhoneCountryCode,
    placeholder = label,
    isError = isError,
    onValueChange = onValueChanged,
)

@Composable
fun TextLinkButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    TertiaryButton(modifier = modifier, text = text, onClick = onClick)

@Composable
fun ErrorPanel(data: info.allerel.player.models.MainDialogData?, eventHandler: info.allerel.player.ui.EventHandler) =
    MainDialog(data, eventHandler)

@Composable
fun LoadingIndicator(isLoading: Boolean) = FullScreenLoader(isLoading)
