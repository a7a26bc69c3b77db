/*
 * Lays out the settings screen as two equal-width, side-by-side columns of sections that scroll
 * independently, built from one SettingsScreenState and sending every user action as a
 * SettingsEvent through the EventHandler. The left column holds the music crossfade, audio and
 * general sections. The right column holds the photo and autorun sections. Several state flags
 * decide which items and dividers appear. An external-storage flag both triggers an event and
 * hides one photo item, and the dialogs are composed after the layout, with their visibility taken
 * from state.
 */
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

import info.allerel.player.Strings
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.color.AppColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsExpandedLayout(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // The value is read through the delegate, so each recomposition sees the current flag and this
    // composable recomposes when it changes.
    val externalStorageAvailable by rememberExternalStorageAvailableState()
    // Keyed on the flag, so the effect reruns only when that value changes; on first composition
    // it also runs once, sending the event immediately if there is no external storage.
    LaunchedEffect(externalStorageAvailable) {
        if (!externalStorageAvailable) {
            // Fires on every change to unavailable, not once per screen, so the handler receives
            // this event each time the flag turns false.
            eventHandler.event(SettingsEvent.ExternalStorageExtracted)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The leading spacer is shown only when controls are disabled, so the sections sit 16dp
        // lower in that case.
        if (!state.enableControl) {
            SettingsSpacer(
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
            // Both columns use weight(1f), so they split the remaining width equally. For example,
            // a 1000dp row minus 32dp horizontal padding and the 16dp middle spacer leaves 952dp,
            // which gives 476dp per column.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // Inside a Column, a 16dp square spacer adds a 16dp vertical gap; these spacers
                // separate the top edge, the sections and the bottom edge.
                Spacer(modifier = Modifier.size(16.dp))

                SettingsSection {
                    SettingsItemMusicCrossFade(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        state,
                        eventHandler
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                SettingsSection {
                    Text(
                        text = Strings.audioSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle
                    )

                    // The divider comes after the equalizer inside the same check, so when the
                    // equalizer is hidden no divider is left above the audio item.
                    if (state.equalizerAvailable) {
                        SettingsItemEqualizer(state, eventHandler)

                        SettingsDivider()
                    }

                    // The audio item is always shown, whatever the availability flags say.
                    SettingsItemAudio(state, eventHandler)

                    // The output item and the auto-play item share this flag, and there is no
                    // divider between them.
                    if (state.audioOutputsAvailable) {
                        SettingsDivider()

                        SettingsItemAudioOutput(state.audioOutputData, eventHandler)

                        SettingsItemsAutoPlayOnAppStart(state, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                SettingsSection {
                    SettingsItemDownloadSpeed(state.downloadSpeedLimit, eventHandler)

                    SettingsDivider()

                    // The click only sends an event; the theme dialog further down appears through
                    // state.showThemeDialog.
                    SettingsActionItem(Modifier.fillMaxWidth(), Strings.themeTitle) {
                        eventHandler.event(SettingsEvent.ShowThemeDialog)
                    }

                    SettingsDivider()

                    SettingsItemPlaybackSequence(state, eventHandler)

                    SettingsDivider()

                    // The logs entry passes its text as the named subtitle argument, while the
                    // theme entry above passes its text positionally.
                    SettingsActionItem(Modifier.fillMaxWidth(), subtitle = Strings.logsTitle) {
                        eventHandler.event(SettingsEvent.OpenLogs)
                    }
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

                SettingsSection {
                    SettingsItemPhotoCrossFade(state, eventHandler)

                    // The item follows the same flag that drives the effect above, so it is hidden
                    // exactly when the event is sent.
                    if (externalStorageAvailable) {
                        SettingsDivider()

                        SettingsItemPhotoCrossFadeDuration(state, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                SettingsSection {
                    Text(
                        text = Strings.photoSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle
                    )

                    SettingsItemPhotoDuration(state, eventHandler)

                    SettingsDivider()

                    SettingsItemShufflePhoto(state, eventHandler)

                    // videoOutputData is passed on only when video outputs are reported available,
                    // together with its leading divider.
                    if (state.videoOutputsAvailable) {
                        SettingsDivider()

                        VideoOutputItem(state.videoOutputData, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                SettingsSection {
                    Text(
                        text = Strings.autorunSectionTitle,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        ),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle
                    )

                    // Autorun is offered only where the build says it is available
                    // (AppConfig.isPremium()).
                    if (state.autorunAvailable) {
                        SettingsItemAutorun(state, eventHandler)
                    }

                    // The delay item sits outside both autorunAvailable checks, so it is shown
                    // even when the other autorun items are hidden.
                    SettingsItemAutorunDelay(state, eventHandler)

                    // The divider is inside the check, so it appears only when the enable item
                    // below it does.
                    if (state.autorunAvailable) {
                        SettingsDivider()

                        SettingsItemAutorunEnable(state, eventHandler)
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
    // The dialogs are composed after the main Column, at this composable's top level, and their
    // content comes from state.dialogState.
    SettingsDialogs(state.dialogState, eventHandler)
    // Visibility is read from state, so a close click only reports CloseThemeDialog; the dialog
    // stays visible until showThemeDialog changes in the state passed in.
    ThemeDialog(
        isVisible = state.showThemeDialog,
        onCloseClick = { eventHandler.event(SettingsEvent.CloseThemeDialog) }
    )
}
