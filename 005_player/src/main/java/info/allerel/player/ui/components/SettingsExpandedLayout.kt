package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler

/**
 * Two-pane settings layout: each half of the row scrolls on its own, and dialogs are drawn after
 * the column so they sit above it.
 */
@Composable
fun SettingsExpandedLayout(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    val expanded by rememberExternalStorageAvailableState()
    // Keyed on expanded, so the effect reruns only when that value changes; on first composition
    // it also runs once, sending the event immediately if the state starts collapsed.
    LaunchedEffect(expanded) {
        if (!expanded) {
            // Fires on every transition to collapsed, not once per screen, so the handler receives
            // this event each time expanded turns false.
            eventHandler.onEvent(SettingsEvent2.ExternalStorageExtracted)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The spacer row appears only while controls are disabled; when enableControl is true the
        // two columns start directly at the top.
        if (!state.enableControl) {
            SettingsItemControlDisabled(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            )
        }

        // Two scrollable columns of settings sections, side by side
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            // Equal weights split the row width evenly between the two columns after the 16.dp gap
            // between them is taken out.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    SettingsItemMusicCrossFade(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        state,
                        eventHandler
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    Text(
                        text = AppStrings.audioSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = Colors.Font.tertiary,
                        style = Fonts.Body.large
                    )

                    // The divider belongs to the equalizer block so that no stray divider appears
                    // above the audio item when the equalizer is hidden.
                    if (state.equalizerAvailable) {
                        SettingsItemEqualizer(state, eventHandler)

                        ListDivider()
                    }

                    SettingsItemSwitchToDefault(state, eventHandler)

                    // Divider, output selector and auto-play option appear or vanish together;
                    // auto-play on app start is shown only when audio outputs are available.
                    if (state.audioOutputsAvailable) {
                        ListDivider()

                        SettingsItemAudioOutput(state.audioOutputsData, eventHandler)

                        SettingsItemsAutoPlayOnAppStart(state = state, eventHandler = eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    SettingsItemDownloadSpeedLimit(state.downloadSpeedLimit, eventHandler)

                    ListDivider()

                    InfoViewTextWithArrow(Modifier.fillMaxWidth(), AppStrings.themeTitle) {
                        eventHandler.onEvent(SettingsEvent2.ShowThemeDialog)
                    }

                    ListDivider()

                    SettingsItemPlaybackSequence(Modifier, state, eventHandler)

                    ListDivider()

                    InfoViewTextWithArrow(Modifier.fillMaxWidth(), subtitle = AppStrings.logsTitle) {
                        eventHandler.onEvent(SettingsEvent2.OpenLogs)
                    }

                    ListDivider()

                    SettingsItemResetSettings(eventHandler)
                }

                Spacer(modifier = Modifier.size(16.dp))
            }

            Spacer(modifier = Modifier.size(16.dp))

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    SettingsItemPhotoCrossFade(state, eventHandler)

                    // The external-storage item follows the same expanded flag that drives the effect
                    // above, so it is hidden exactly when the collapse event is sent.
                    if (expanded) {
                        ListDivider()

                        SettingsItemSaveToExternalStorage(state, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    Text(
                        text = AppStrings.photoSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = Colors.Font.tertiary,
                        style = Fonts.Body.large
                    )

                    SettingsItemPhotoDuration(state, eventHandler)

                    ListDivider()

                    SettingsItemAutoPlayVideoPhoto(state, eventHandler)

                    if (state.videoOutputsAvailable) {
                        ListDivider()

                        SettingsItemVideoOutput(state.videoOutputData, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                InfoViewColumn {
                    Text(
                        text = AppStrings.autorunSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = Colors.Font.tertiary,
                        style = Fonts.Body.large
                    )

                    // Autorun and minimise to tray are offered only where the build says they are
                    // available (AppConfig.isPremium()); the update schedule is always shown.
                    if (state.autorunAvailable) {
                        SettingsItemAutorun(state, eventHandler)
                    }

                    SettingsItemUpdateSchedule(state, eventHandler)

                    if (state.minimizeToTrayAvailable) {
                        ListDivider()

                        SettingsItemMinimizedOnTray(state, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
    // Placed outside the Column so dialog visibility is driven only by state and not by the layout
    // or scroll position of either pane.
    EqualizerDialog(state.equalizerData, eventHandler)
    ThemeDialog(
        showing = state.showThemeDialog,
        onDismiss = { eventHandler.onEvent(SettingsEvent2.CloseThemeDialog) }
    )
}
