/*
 * Builds the compact, single-column settings screen from a SettingsScreenState and passes user
 * choices back as SettingsAction values through the EventHandler. A remembered expanded flag
 * drives two things: while it is false, the effect below dispatches Expand, and only while it is
 * true does the external-storage row appear. A header with the user name and an optional notice
 * sits above a LazyColumn of three cards separated by 16 dp spacers.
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

import info.allerel.player.AppComponent
import info.allerel.player.domain.Theme
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsCompactLayout(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // Read through a delegate, so each change recomposes this layout and restarts the effect keyed
    // on it.
    val expanded by rememberExpandedState()
    // Re-runs whenever the flag changes and asks for expansion while it is off
    LaunchedEffect(expanded) {
        if (!expanded) {
            eventHandler.handle(SettingsAction.Expand)
        }
    }

    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The name sits outside the LazyColumn, so it stays fixed while the cards below scroll.
        UserName(AppComponent.userName())

        // The notice and its 16 dp gap are dropped together, so no empty gap is left above the
        // list when the notice is hidden.
        if (!state.noticeHidden) {
            SettingsNotice(Modifier.fillMaxWidth())
            Spacer(Modifier.size(16.dp))
        }

        LazyColumn {
            item {
                SettingsCard(Modifier.fillMaxWidth()) {
                    // Height comes before padding in the chain, so the 80 dp includes the 16 dp
                    // padding on top and bottom, leaving 48 dp for the summary content.
                    SettingsSummary(Modifier.height(80.dp).padding(16.dp), state.summary)
                }
            }
            item { Spacer(Modifier.size(16.dp)) }
            item {
                SettingsCard(Modifier.fillMaxWidth()) {
                    // Only this first row gets its own vertical padding. The rows after it are
                    // passed no modifier.
                    SettingsItemPlaybackSequence(Modifier.padding(vertical = 16.dp), state, eventHandler)
                    SettingsSpacer()
                    SettingsItemsAutoPlayOnAppStart(state, eventHandler)
                    SettingsSpacer()
                    SettingsItemUpdateSchedule(state, eventHandler)
                    SettingsSpacer()
                    SettingsItemPhotoDuration(state, eventHandler)
                    SettingsSpacer()
                    SettingsItemPhotoCrossFade(state, eventHandler)
                    SettingsSpacer()
                    SettingsRow(
                        label = AppComponent.themeTitle(),
                        text = when (state.theme) {
                            Theme.SYSTEM -> AppComponent.themeSystem()
                            Theme.LIGHT -> AppComponent.themeLight()
                            Theme.DARK -> AppComponent.themeDark()
                        },
                        onClick = { eventHandler.handle(SettingsAction.OpenThemePicker) }
                    )
                    SettingsSpacer()
                    SettingsItemPlayerOptions(state, eventHandler)
                    SettingsItemSystemOptions(state, eventHandler)

                    // The divider is inside the condition, so hiding the row leaves a single
                    // divider between its neighbours.
                    if (expanded) {
                        SettingsSpacer()
                        SettingsItemSaveToExternalStorage(state, eventHandler)
                    }

                    SettingsSpacer()
                    SettingsItemAccount(state.account, eventHandler)
                    SettingsSpacer()
                    SettingsItemResetSettings(eventHandler)
                    SettingsSpacer()
                    SettingsRow(
                        text = AppComponent.licenses(),
                        onClick = { eventHandler.handle(SettingsAction.OpenLicenses) }
                    )
                }
            }
            item { Spacer(Modifier.size(16.dp)) }
            item {
                // Unlike the cards above, this one is given no fillMaxWidth modifier.
                SettingsCard {
                    Column {
                        Text(
                            text = AppComponent.version(),
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            color = AppColors.Text.secondary,
                            style = AppTypography.Body.small
                        )
                        SettingsButton(
                            Modifier.fillMaxWidth(),
                            onClick = { eventHandler.handle(SettingsAction.OpenHelp) }
                        )
                    }
                }
            }
            // This trailing spacer keeps a 16 dp gap below the last card when the list is scrolled
            // to the end.
            item { Spacer(Modifier.size(16.dp)) }
        }
    }
}
