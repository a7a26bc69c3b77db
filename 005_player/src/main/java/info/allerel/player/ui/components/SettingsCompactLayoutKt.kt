package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.domain.Theme
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler

/**
 * Single-column settings screen: title, optional notice, then a scrolling list of cards, each card
 * separated by a 16.dp spacer.
 */
@Composable
fun SettingsCompactLayout(state: SettingsScreenState, eventHandler: EventHandler) {
    // The name is kept as it stands; the value comes from rememberExternalStorageAvailableState()
    // and drives both the effect below and whether the external-storage row is shown.
    val api30plus by rememberExternalStorageAvailableState()
    // Keyed on the flag, so the effect restarts only when it changes, not on every recomposition.
    LaunchedEffect(api30plus) {
        // When the flag is false the external-storage row is never shown, so
        // ExternalStorageExtracted is sent once per change to false instead of leaving that
        // setting to the row.
        if (!api30plus) eventHandler.onEvent(SettingsEvent2.ExternalStorageExtracted)
    }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Text(
            text = AppStrings.settingsTitle,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            color = Colors.Font.primary,
            textAlign = TextAlign.Center,
            style = Fonts.Headline.small
        )
        // The notice and its spacer appear or vanish together, so dismissing it leaves no extra
        // gap above the list.
        if (!state.enableControl) {
            SettingsItemControlDisabled(Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(16.dp))
        }
        LazyColumn {
            item {
                InfoViewColumn(Modifier.fillMaxWidth()) {
                    InfoViewText(Modifier.padding(16.dp), AppStrings.appName, AppStrings.versionLabel(state.versionName))
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item {
                InfoViewColumn(Modifier.fillMaxWidth()) {
                    SettingsItemsAutoPlayOnAppStart(Modifier.padding(vertical = 16.dp), state, eventHandler)
                    ListDivider()
                    SettingsItemMusicCrossFade(state = state, eventHandler = eventHandler)
                    ListDivider()
                    SettingsItemPlaybackSequence(Modifier, state, eventHandler)
                    ListDivider()
                    SettingsItemPhotoDuration(state, eventHandler)
                    ListDivider()
                    SettingsItemPhotoCrossFade(state, eventHandler)
                    ListDivider()
                    InfoViewTextWithArrow(
                        title = AppStrings.themeTitle,
                        subtitle = when (state.theme) {
                            Theme.SYSTEM -> AppStrings.themeSystem
                            Theme.LIGHT -> AppStrings.themeLight
                            Theme.DARK -> AppStrings.themeDark
                        }
                    ) { eventHandler.onEvent(SettingsEvent2.ThemeClicked) }
                    ListDivider()
                    // No divider between these two items, unlike every other pair in this card.
                    SettingsItemAutoPlayVideoPhoto(state, eventHandler)
                    SettingsItemDownloadSpeedLimit(state.downloadSpeedLimit, eventHandler)
                    // The divider sits inside the condition so that hiding the row leaves no
                    // doubled divider.
                    if (api30plus) {
                        ListDivider()
                        SettingsItemSaveToExternalStorage(state, eventHandler)
                    }
                    ListDivider()
                    SettingsItemUpdateSchedule(state, eventHandler)
                    ListDivider()
                    SettingsItemResetSettings(eventHandler)
                    ListDivider()
                    InfoViewTextWithArrow(
                        title = AppStrings.openLogs
                    ) { eventHandler.onEvent(SettingsEvent2.OpenLogs) }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item {
                InfoViewColumn {
                    Column {
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            text = AppStrings.logOutTitle,
                            color = Colors.Font.tertiary,
                            style = Fonts.Body.large
                        )
                        LogOutView(Modifier.fillMaxWidth()) { eventHandler.onEvent(SettingsEvent2.LogOutClicked) }
                    }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }
}
