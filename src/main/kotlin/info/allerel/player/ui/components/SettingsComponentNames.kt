/*
 * Gives the settings screen and the log screen the names they call UI pieces by, and maps each
 * name onto an existing kit component or settings item. Several names share one target:
 * SettingsDivider and Separator both draw ListDivider, and SettingsSection, SettingsCard,
 * SettingsGroup and ThemeScaffold all draw InfoViewColumn. The functions hold no state. Arguments
 * pass straight through, sometimes renamed or with alias parameters that default to each other,
 * and events leave through the given EventHandler's onEvent. A few wrappers add a Box so that a
 * modifier can apply to an item whose overload takes none.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.Theme
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent

/*
 * The names the settings screen's layouts and items call the kit's components and each other by
 * (notes/kit.md §7); each forwards to the one component that draws the row, so every name shows
 * the same thing.
 */

/** The equalizer dialog's model under the name the settings screen keeps it by. */
typealias EqualizerBands = EqualizerData

/**
 * Sends the event straight to this handler's onEvent, the same call as handleEvent below.
 */
fun EventHandler.event(event: UiEvent) = onEvent(event)

/**
 * A second name for onEvent, identical to event above.
 */
fun EventHandler.handleEvent(event: UiEvent) = onEvent(event)

/** What the settings items send to open the equalizer. */
object SettingsNavigationEvent {
    // This is a getter, not a stored value: each read returns EqualizerAction.Open, so the
    // settings item sends the equalizer's own open action.
    val OpenEqualizer: UiEvent get() = EqualizerAction.Open
}

/**
 * Writes onto this settings object's theme property, so anything holding the same PlayerSettings
 * sees the new theme.
 */
fun PlayerSettings.setTheme(theme: Theme) {
    this.theme = theme
}

/**
 * SettingsDivider and Separator both draw ListDivider with the caller's modifier, so they look
 * identical.
 */
@Composable
fun SettingsDivider(modifier: Modifier = Modifier) = ListDivider(modifier)

@Composable
fun Separator(modifier: Modifier = Modifier) = ListDivider(modifier)

/**
 * SettingsSection, SettingsCard, SettingsGroup and ThemeScaffold all hand modifier and content to
 * InfoViewColumn. The content runs in a ColumnScope, so it may use column-only modifiers such as
 * weight.
 */
@Composable
fun SettingsSection(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    InfoViewColumn(modifier, content)

@Composable
fun SettingsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    InfoViewColumn(modifier, content)

@Composable
fun SettingsGroup(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    InfoViewColumn(modifier, content)

@Composable
fun ThemeScaffold(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    InfoViewColumn(modifier, content)

/** The settings screen's title, centred over the compact layout. */
@Composable
fun SettingsTitle(text: String) {
    // Fills the width and centres the text, with 16 dp above and below; unlike ScreenHeader it has
    // no back arrow.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        color = Colors.Font.primary,
        textAlign = TextAlign.Center,
        style = Fonts.Headline.small
    )
}

/** The notice shown while the server has taken the player's controls. */
@Composable
fun SettingsNotice(modifier: Modifier = Modifier) = SettingsItemControlDisabled(modifier)

/**
 * Draws the same control-disabled notice as SettingsNotice, passing the modifier through.
 */
@Composable
fun SettingsSpacer(modifier: Modifier = Modifier) = SettingsItemControlDisabled(modifier)

@Composable
fun ControlDisabledIcon() {
    // A decorative icon with no content description, tinted with the error colour. Padding is
    // applied before size, so 16 dp on each side of the 24 dp icon takes a 56 dp square.
    Icon(
        painter = Drawables.Icon.attention,
        contentDescription = null,
        modifier = Modifier.padding(16.dp).size(24.dp),
        tint = Colors.Icon.error,
    )
}

/** The compact layout's header: the logo, sized by [modifier], beside the program's name and version. */
@Composable
fun SettingsHeaderContent(modifier: Modifier, versionName: String) {
    // The modifier goes only to the logo image, not to this row, so a caller sizing the header
    // sizes just the logo.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(Drawables.Image.logo, contentDescription = null, modifier = modifier)
        // The subtitle comes from AppStrings.versionLabel, built from the given version name.
        InfoViewText(title = AppStrings.appName, subtitle = AppStrings.versionLabel(versionName))
    }
}

/** A row that opens something: [title] above [text], or [text] alone as the title. */
@Composable
fun HintText(modifier: Modifier = Modifier, title: String = "", text: String = "", onClick: () -> Unit) {
    // An empty title picks the one-line form: HintText(text = "Help") shows Help as the title with
    // no subtitle. With a title present, text becomes the subtitle.
    if (title.isEmpty()) {
        InfoViewTextWithArrow(modifier, title = text, onClick = onClick)
    } else {
        InfoViewTextWithArrow(modifier, title = title, subtitle = text, onClick = onClick)
    }
}

/**
 * Unlike HintText, this always passes both title and subtitle, even when either is an empty
 * string.
 */
@Composable
fun SettingsActionItem(modifier: Modifier = Modifier, title: String = "", subtitle: String = "", onClick: () -> Unit) =
    InfoViewTextWithArrow(modifier, title, subtitle, onClick)

@Composable
fun SettingsClickableItem(modifier: Modifier = Modifier, title: String, onClick: () -> Unit) =
    InfoViewTextWithArrow(modifier, title = title, onClick = onClick)

/**
 * Each alias defaults to the one before it, and only the last of each chain reaches the row: label
 * over title, isChecked over checked, enableControl over isEnabled over enabled, and onToggle over
 * onCheckedChange. For example, title = "Sound" with checked = true gives label "Sound" and
 * isChecked true. If both title and label are passed, label is shown. Leaving both callbacks unset
 * makes toggling do nothing.
 */
@Composable
fun SettingsSwitchItem(
    modifier: Modifier = Modifier,
    title: String = "",
    label: String = title,
    checked: Boolean = false,
    isChecked: Boolean = checked,
    enabled: Boolean = true,
    isEnabled: Boolean = enabled,
    enableControl: Boolean = isEnabled,
    onCheckedChange: (Boolean) -> Unit = {},
    onToggle: (Boolean) -> Unit = onCheckedChange,
) = InfoViewTextWithSwitch(
    modifier = modifier,
    title = label,
    checked = isChecked,
    enabled = enableControl,
    onCheckedChange = onToggle
)

/**
 * The same switch row with no modifier and no aliases; every argument is required.
 */
@Composable
fun ToggleGroupSingle(title: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) =
    InfoViewTextWithSwitch(title = title, checked = checked, enabled = enabled, onCheckedChange = onCheckedChange)

/**
 * Aliases chain as in SettingsSwitchItem, with the later name winning. With no range given, the
 * range collapses to the single value: value = 5 yields 5..5. Steps default to 1, and checked has
 * no default, so it must always be passed.
 */
@Composable
fun SettingsSwitchSliderItem(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    descriptionText: String = subtitle,
    enabled: Boolean = true,
    isEnabled: Boolean = enabled,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
    onCheckedChanged: (Boolean) -> Unit = onCheckedChange,
    value: Int = 0,
    sliderValue: Int = value,
    valueRange: IntRange = sliderValue..sliderValue,
    sliderRange: IntRange = valueRange,
    steps: Int = 1,
    sliderSteps: Int = steps,
    onValueChange: (Int) -> Unit = {},
    onSliderValueChange: (Int) -> Unit = onValueChange,
) = InfoViewTextWithSwitchAndSlider(
    modifier = modifier,
    title = title,
    subtitle = descriptionText,
    enabled = isEnabled,
    checked = checked,
    onCheckedChange = onCheckedChanged,
    value = sliderValue,
    valueRange = sliderRange,
    steps = sliderSteps,
    onValueChange = onSliderValueChange
)

/** The autorun switch with its delay slider; the row draws its texts in the kit's own style. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AutorunValueSelector(
    title: String,
    subtitle: String,
    enabled: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    value: Int,
    valueRange: IntRange,
    steps: Int,
    textStyle: TextStyle,
    color: Color,
    onValueSelected: (Int) -> Unit
) = InfoViewTextWithSwitchAndSlider(
    title = title,
    subtitle = subtitle,
    enabled = enabled,
    checked = checked,
    onCheckedChange = onCheckedChange,
    value = value,
    valueRange = valueRange,
    steps = steps,
    onValueChange = onValueSelected
)

/**
 * Renames the arguments for InfoViewTextWithSlider: descriptionText becomes its subtitle and
 * sliderSteps its sliderStepSize.
 */
@Composable
fun SettingsSliderItem(
    modifier: Modifier = Modifier,
    title: String,
    descriptionText: String,
    isEnabled: Boolean,
    sliderValue: Int,
    sliderRange: IntRange,
    sliderSteps: Int,
    onSliderValueChange: (Int) -> Unit
) = InfoViewTextWithSlider(
    modifier = modifier,
    title = title,
    subtitle = descriptionText,
    enabled = isEnabled,
    sliderValue = sliderValue,
    sliderRange = sliderRange,
    sliderStepSize = sliderSteps,
    onSliderValueChange = onSliderValueChange
)

/** A slider row whose [value] text names the current value. */
@Composable
fun SettingsStepperItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    enableControl: Boolean,
    currentValue: Int,
    valueRange: IntRange,
    step: Int,
    onValueChange: (Int) -> Unit
) = InfoViewTextWithSlider(
    modifier = modifier,
    title = title,
    subtitle = value,
    enabled = enableControl,
    sliderValue = currentValue,
    sliderRange = valueRange,
    sliderStepSize = step,
    onSliderValueChange = onValueChange
)

/**
 * AudioOutputList, VideoOutputSelector and the generic DropdownMenuMultipleChoicePreference all
 * forward to DropdownList. Each passes the entries, the text shown for the current choice, a
 * function naming each entry, and the callback that receives the picked entry.
 */
@Composable
fun AudioOutputList(
    modifier: Modifier = Modifier,
    audioOutputs: List<AudioOutput>,
    value: String,
    getTitle: (AudioOutput) -> String,
    onValueChange: (AudioOutput) -> Unit
) = DropdownList(modifier, audioOutputs, value, getTitle, onValueChange)

@Composable
fun VideoOutputSelector(
    modifier: Modifier = Modifier,
    videoOutputs: List<VideoOutput>,
    title: String,
    onOutputSelectedText: (VideoOutput) -> String,
    onOutputSelected: (VideoOutput) -> Unit
) = DropdownList(modifier, videoOutputs, title, onOutputSelectedText, onOutputSelected)

@Composable
fun <T> DropdownMenuMultipleChoicePreference(
    modifier: Modifier = Modifier,
    items: List<T>,
    selectedItem: String,
    itemName: (T) -> String,
    onSelectedItemChange: (T) -> Unit
) = DropdownList(modifier, items, selectedItem, itemName, onSelectedItemChange)

/** The test-sound button beside the audio outputs. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SettingsIconButton(isSelected: Boolean, isEnabled: Boolean, padding: Dp, onClick: () -> Unit) =
    IconButton(painter = Drawables.Icon.play, enabled = isEnabled, onClick = onClick)

/** Content with a tooltip naming it. */
@Composable
fun SettingsSubsection(title: String, content: @Composable () -> Unit) = ToolTipAreaWrapper(text = title, content = content)

/**
 * The named hint argument is what selects the other HintIcon overload rather than this one.
 */
@Composable
fun HintIcon(id: String) = HintIcon(hint = id)

/**
 * The data may be null. EqualizerBands is this file's alias for EqualizerData.
 */
@Composable
fun SettingsDialogs(data: EqualizerBands?, eventHandler: EventHandler) = EqualizerDialog(data, eventHandler)

/**
 * The named arguments showing and onDismiss pick the other ThemeDialog overload. That overload is
 * called without a modifier, so the Box exists to carry it.
 */
@Composable
fun ThemeDialog(isVisible: Boolean, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier) { ThemeDialog(showing = isVisible, onDismiss = onCloseClick) }
}

@Composable
fun LogOutButton(modifier: Modifier = Modifier, onClick: () -> Unit) = LogOutView(modifier, onClick)

// The settings items under the names the layouts call them by.
@Composable
fun SettingsItemMusicCrossFade(modifier: Modifier, state: SettingsScreenState, eventHandler: EventHandler) {
    // The Box applies the modifier around the item, because the overload called here takes only
    // state and handler.
    Box(modifier) { SettingsItemMusicCrossFade(state, eventHandler) }
}

/**
 * Supplies a plain Modifier to the overload that takes one, so callers of this name have no way to
 * change the item's layout.
 */
@Composable
fun SettingsItemPlaybackSequence(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemPlaybackSequence(Modifier, state, eventHandler)

/**
 * Passes a plain Modifier to the switch row in SettingsItemsAutoPlayOnAppStart.kt, which sends
 * AutoPlayOnAppStartChanged when toggled.
 */
@Composable
fun SettingsItemsAutoPlayOnAppStart(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemsAutoPlayOnAppStart(Modifier, state, eventHandler)

@Composable
fun AdditionalSettingsItem(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemAutoPlayVideoPhoto(state, eventHandler)

/**
 * Passes only the state's downloadSpeedLimit, not the whole state, to the download speed item.
 */
@Composable
fun AdvancedSettingsItem(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemDownloadSpeedLimit(state.downloadSpeedLimit, eventHandler)

@Composable
fun SaveToExternalStorageItem(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemSaveToExternalStorage(state, eventHandler)

@Composable
fun ResetSettingsItem(eventHandler: EventHandler) = SettingsItemResetSettings(eventHandler)

@Composable
fun SettingsItemAudio(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemSwitchToDefault(state, eventHandler)

/**
 * Takes the selected limit directly, for callers that already hold it rather than the screen
 * state.
 */
@Composable
fun SettingsItemDownloadSpeed(selected: DownloadSpeedLimit, eventHandler: EventHandler) =
    SettingsItemDownloadSpeedLimit(selected, eventHandler)

@Composable
fun SettingsItemPhotoCrossFadeDuration(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemSaveToExternalStorage(state, eventHandler)

@Composable
fun SettingsItemShufflePhoto(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemAutoPlayVideoPhoto(state, eventHandler)

/**
 * Passes the video output data, not the screen state, to the video output item.
 */
@Composable
fun VideoOutputItem(data: VideoOutputData, eventHandler: EventHandler) = SettingsItemVideoOutput(data, eventHandler)

@Composable
fun SettingsItemAutorunDelay(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemUpdateSchedule(state, eventHandler)

@Composable
fun SettingsItemAutorunEnable(state: SettingsScreenState, eventHandler: EventHandler) =
    SettingsItemMinimizedOnTray(state, eventHandler)

// The log screen's parts under the names it calls them by.
@Composable
fun AppTooltip(text: String, content: @Composable () -> Unit) = ToolTipAreaWrapper(text, content = content)

/**
 * Maps text and click onto PrimaryButton, the same button ActionButton uses on the sign-up
 * screens.
 */
@Composable
fun AppButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    PrimaryButton(modifier = modifier, text = text, onClick = onClick)

/**
 * rememberScrollbarAdapter keeps one adapter for this LazyListState across recompositions, and the
 * scrollbar follows that list's scroll position.
 */
@Composable
fun Scrollbar(modifier: Modifier = Modifier, state: LazyListState) =
    VerticalScrollbar(adapter = rememberScrollbarAdapter(state), modifier = modifier)

/** The screen's loading overlay. */
@Composable
fun SettingsOverlay(active: Boolean) = FullScreenLoader(active)

/** The screen's confirm dialog (reset settings, storage switch). */
@Composable
fun SettingsPane(data: MainDialogData?, eventHandler: EventHandler) = MainDialog(data, eventHandler)

/** The selected audio output. */
val AudioOutputData.value: AudioOutput? get() = selectedOutput

/** The equalizer dialog's model: the current preset and the [values] to pick from. */
fun EqualizerBands(preset: AppEqualizerPreset, values: Iterable<AppEqualizerPreset>): EqualizerBands =
    EqualizerData(preset, values.toList())
