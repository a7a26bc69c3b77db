/*
 * Gives the kit's components, and this package's SignInTextField, the names the sign-in and
 * choose-object layouts use. Each is a single forwarding call that only renames or reorders
 * parameters. Several kit pieces get more than one name here: PrimaryButton three, and
 * TertiaryButton, ServersButton and the servers sheet two each.
 */
package info.allerel.player.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.BigLogoContainer
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.LogoContainer
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.PlaybackObjectView
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.ScreenHeader
import info.allerel.player.ui.components.SearchField
import info.allerel.player.ui.components.ServersButton
import info.allerel.player.ui.components.TertiaryButton
import androidx.compose.ui.text.input.KeyboardType
import info.allerel.player.ui.components.ServersBottomSheet as KitServersBottomSheet

/*
 * The sign-in and choose-object layouts call the kit's pieces by these names.
 */

@Composable
fun AppLogo(modifier: Modifier = Modifier, versionName: String) = LogoContainer(modifier, versionName)

/**
 * Parameter order differs from the kit's: versionName comes first here, while modifier comes first
 * in the call.
 */
@Composable
fun VersionLabel(versionName: String, modifier: Modifier = Modifier) = BigLogoContainer(modifier, versionName)

/**
 * A positional forward in which placeholder is passed in the position of SignInTextField's label
 * parameter.
 */
@Composable
fun InputField(
    value: String,
    placeholder: String,
    isError: Boolean,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit,
) = SignInTextField(value, placeholder, isError, isPassword, keyboardType, onValueChange)

/**
 * This overload passes no enabled value, so the button's enabled state is whatever PrimaryButton
 * defaults to. The next overload is chosen when isEnabled is given.
 */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, onClick = onClick)

@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, isEnabled: Boolean, onPressed: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, enabled = isEnabled, onClick = onPressed)

/**
 * Makes the same call as the first ActionButton.
 */
@Composable
fun SignInActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, onClick = onClick)

@Composable
fun TextLink(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    TertiaryButton(modifier = modifier, text = text, onClick = onClick)

/**
 * Makes the same call as TextLink.
 */
@Composable
fun PhoneSupportButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    TertiaryButton(modifier = modifier, text = text, onClick = onClick)

@Composable
fun ServerField(modifier: Modifier = Modifier, name: String, onClick: () -> Unit) =
    ServersButton(modifier = modifier, text = name, onClick = onClick)

/**
 * Makes the same call as ServerField, with the text named serverName.
 */
@Composable
fun ServerNameField(modifier: Modifier = Modifier, serverName: String, onClick: () -> Unit) =
    ServersButton(modifier = modifier, text = serverName, onClick = onClick)

/**
 * The kit's sheet is imported under another name so this call reaches it rather than a function of
 * this file.
 */
@Composable
fun ServersBottomSheet(
    servers: List<Server>,
    selectedId: String,
    onSelect: (Server) -> Unit,
    onDismiss: () -> Unit,
) = KitServersBottomSheet(servers, selectedId, onSelect, onDismiss)

/**
 * Makes the same call as ServersBottomSheet, with selectedId and both callbacks passed through
 * unchanged.
 */
@Composable
fun ServersSheet(
    servers: List<Server>,
    selectedId: String,
    onSelect: (Server) -> Unit,
    onDismiss: () -> Unit,
) = KitServersBottomSheet(servers, selectedId, onSelect, onDismiss)

/**
 * isLoading passes straight through, and whether anything is drawn is left to FullScreenLoader.
 */
@Composable
fun LoadingOverlay(isLoading: Boolean) = FullScreenLoader(isLoading)

/**
 * A null data is passed on as null, and MainDialog decides what that shows.
 */
@Composable
fun DialogHost(data: MainDialogData?, eventHandler: EventHandler) = MainDialog(data, eventHandler)

@Composable
fun ChooseObjectTopBar(title: String, onBackPressed: () -> Unit) = ScreenHeader(text = title, onBackClick = onBackPressed)

/**
 * Renames text to searchQuery, isVisible to isActive, onClearPressed to onDismissSearch and
 * onQueryChanged to onSearchQueryChanged.
 */
@Composable
fun ChooseObjectInput(
    modifier: Modifier = Modifier,
    text: String,
    isVisible: Boolean,
    onClearPressed: () -> Unit,
    onQueryChanged: (String) -> Unit,
) = SearchField(
    modifier = modifier,
    searchQuery = text,
    isActive = isVisible,
    onSearchQueryChanged = onQueryChanged,
    onDismissSearch = onClearPressed,
)

/**
 * isSelected becomes the view's selected, and onSelect becomes its onClick.
 */
@Composable
fun PlaybackObjectRow(playbackObject: PlaybackObject, isSelected: Boolean, onSelect: () -> Unit) =
    PlaybackObjectView(playbackObject = playbackObject, selected = isSelected, onClick = onSelect)
