/*
 * Builds the compact settings screen as a padded full-screen column: a title, an optional notice,
 * then a scrolling list of cards. Every row reads its values from the given SettingsScreenState
 * and reports taps by passing SettingsEvent2 values to the event handler, so the screen only
 * changes when new state arrives. External storage availability is observed separately; when it
 * turns false, an ExternalStorageExtracted event is sent and the save-to-external-storage row is
 * hidden.
 */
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.domain.Theme
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.color.AppColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsCompactLayout(state: SettingsScreenState, eventHandler: EventHandler) {
    // Drives both the effect below and whether the external-storage row is shown.
    val externalStorageAvailable by rememberExternalStorageAvailableState()
    // Keyed on the boolean, so the block reruns on each change and also on first composition; if
    // storage is already absent then, the event is sent once at start, while a change back to true
    // sends nothing.
    LaunchedEffect(externalStorageAvailable) {
        if (!externalStorageAvailable) eventHandler.handle(SettingsEvent2.ExternalStorageExtracted)
    }
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        SettingsTitle(AppStrings.settingsTitle)
        // The notice and its spacer sit outside the LazyColumn, so they stay fixed above the list
        // and vanish together once the state marks the notice dismissed.
        if (!state.noticeDismissed) {
            SettingsNotice(Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(16.dp))
        }
        LazyColumn {
            item {
                SettingsCard(Modifier.fillMaxWidth()) {
                    // Modifier order matters here: size comes first, so the 16dp padding is taken
                    // from inside the 80dp box, leaving 48dp for the header content.
                    SettingsHeaderContent(Modifier.size(80.dp).padding(16.dp), state.headerInfo)
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item {
                SettingsCard(Modifier.fillMaxWidth()) {
                    SettingsItemsAutoPlayOnAppStart(Modifier.padding(vertical = 16.dp), state, eventHandler)
                    SettingsDivider()
                    SettingsItemMusicCrossFade(state, eventHandler)
                    SettingsDivider()
                    SettingsItemPlaybackSequence(state, eventHandler)
                    SettingsDivider()
                    SettingsItemPhotoDuration(state, eventHandler)
                    SettingsDivider()
                    SettingsItemPhotoCrossFade(state, eventHandler)
                    SettingsDivider()
                    // The when is used as a value, so it must cover every Theme constant; for
                    // example, Theme.DARK shows themeDark, and a new constant will not compile
                    // until a branch is added. A tap only sends ThemeClicked and does not change
                    // the theme here.
                    HintText(
                        title = AppStrings.themeTitle,
                        text = when (state.theme) {
                            Theme.SYSTEM -> AppStrings.themeSystem
                            Theme.LIGHT -> AppStrings.themeLight
                            Theme.DARK -> AppStrings.themeDark
                        }
                    ) { eventHandler.handle(SettingsEvent2.ThemeClicked) }
                    SettingsDivider()
                    AdditionalSettingsItem(state, eventHandler)
                    AdvancedSettingsItem(state, eventHandler)
                    // The divider is inside the condition, so hiding the row leaves no doubled
                    // divider before the schedule item.
                    if (externalStorageAvailable) {
                        SettingsDivider()
                        SaveToExternalStorageItem(state, eventHandler)
                    }
                    SettingsDivider()
                    SettingsItemUpdateSchedule(state, eventHandler)
                    SettingsDivider()
                    ResetSettingsItem(eventHandler)
                    SettingsDivider()
                    HintText(
                        text = AppStrings.openLogs
                    ) { eventHandler.handle(SettingsEvent2.OpenLogs) }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item {
                SettingsCard {
                    Column {
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            text = AppStrings.logOutTitle,
                            color = AppColors.sectionTitle,
                            style = AppTypography.sectionTitle
                        )
                        LogOutButton(Modifier.fillMaxWidth()) { eventHandler.handle(SettingsEvent2.LogOutClicked) }
                    }
                }
            }
            // A trailing spacer item keeps the last card from sitting flush against the bottom
            // when the list is scrolled to its end.
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }
}
