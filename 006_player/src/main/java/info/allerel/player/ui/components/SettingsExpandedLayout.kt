/*
 * Renders the settings screen as two side-by-side columns of cards. It reads all values from a
 * SettingsScreenState and reports every user action by emitting a SettingsAction through the
 * EventHandler. The left column holds the summary, playback, schedule and button cards. The right
 * column holds the video output, display and about cards. The flag from
 * rememberExpandedLayoutState both shows the video output details and emits CollapseLayout when it
 * turns false. The notification and dialog are composed after the main Column, outside both
 * scrolling areas.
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
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsExpandedLayout(state: SettingsScreenState, eventHandler: EventHandler) {
    // Reading through the delegate means a change in this flag recomposes the function and
    // restarts the LaunchedEffect keyed on it.
    val isExpanded by rememberExpandedLayoutState()
    // Leaves the expanded layout as soon as there is no longer room for it
    LaunchedEffect(isExpanded) {
        // The effect also runs on first composition, so a flag that starts out false emits
        // CollapseLayout at once, not only after a change.
        if (!isExpanded) {
            eventHandler.emit(SettingsAction.CollapseLayout)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Only the header waits for loading to finish; the two columns of cards are composed while
        // loading too.
        if (!state.isLoading) {
            SettingsHeader(
                Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
            )
        }
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        ) {
            // Both columns take weight(1f), so they split the row's width equally after the 16dp
            // gap. For example, a 848dp row minus 32dp of padding and the 16dp spacer leaves
            // 800dp, giving 400dp each. Each column has its own scroll state, so the two scroll
            // independently.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f).verticalScroll(rememberScrollState()),
            ) {
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    SettingsSummary(
                        Modifier.fillMaxWidth().padding(top = 16.dp),
                        state,
                        eventHandler,
                    )
                }
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    Text(
                        text = Strings.playbackTitle,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle,
                    )
                    // The spacer goes after the sequence item, so hiding it leaves no divider
                    // before the photo duration item.
                    if (state.playbackSequenceVisible) {
                        SettingsItemPlaybackSequence(state, eventHandler)
                        SettingsSpacer()
                    }
                    SettingsItemPhotoDuration(state, eventHandler)
                    // Here the spacer goes before the cross-fade item, so the card never ends with
                    // a trailing divider when the item is hidden.
                    if (state.photoCrossFadeVisible) {
                        SettingsSpacer()
                        SettingsItemPhotoCrossFade(state.photoCrossFade, eventHandler)
                    }
                }
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    SettingsItemUpdateSchedule(state.updateSchedule, eventHandler)
                    SettingsSpacer()
                    // The buttons only emit actions; what a click does is decided by whoever
                    // handles the EventHandler.
                    SettingsButton(
                        modifier = Modifier.fillMaxWidth(),
                        title = Strings.primaryButtonTitle,
                        onClick = { eventHandler.emit(SettingsAction.PrimaryButtonClick) },
                    )
                    SettingsSpacer()
                    SettingsItemResetSettings(eventHandler)
                    SettingsSpacer()
                    SettingsButton(
                        modifier = Modifier.fillMaxWidth(),
                        subtitle = Strings.secondaryButtonSubtitle,
                        onClick = { eventHandler.emit(SettingsAction.SecondaryButtonClick) },
                    )
                }
                Spacer(Modifier.size(16.dp))
            }
            Spacer(Modifier.size(16.dp))
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f).verticalScroll(rememberScrollState()),
            ) {
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    SettingsItemVideoOutput(state, eventHandler)
                    // The details are gated on the same flag, so they drop out in the same
                    // recomposition where the flag turns false, without waiting for the collapse
                    // action.
                    if (isExpanded) {
                        SettingsSpacer()
                        SettingsItemVideoOutputDetails(state, eventHandler)
                    }
                }
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    Text(
                        text = Strings.displayTitle,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle,
                    )
                    SettingsItemDisplay(state, eventHandler)
                    SettingsSpacer()
                    SettingsItemDisplayOptions(state, eventHandler)
                    if (state.displayDetailsVisible) {
                        SettingsSpacer()
                        SettingsItemDisplayDetails(state.displayDetails, eventHandler)
                    }
                }
                Spacer(Modifier.size(16.dp))
                SettingsCard {
                    Text(
                        text = Strings.aboutTitle,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        color = AppColors.sectionTitle,
                        style = AppTypography.sectionTitle,
                    )
                    SettingsItemSaveToExternalStorage(state, eventHandler)
                    SettingsItemsAutoPlayOnAppStart(state, eventHandler)
                    // The spacer is composed only with the autorun item, which keeps the card from
                    // ending with a trailing divider.
                    if (state.autorunAvailable) {
                        SettingsSpacer()
                        SettingsItemAutorun(state, eventHandler)
                    }
                }
                Spacer(Modifier.size(16.dp))
            }
        }
    }
    // These are siblings of the main Column, so they are laid out by the caller's parent, not
    // inside a scrolling column.
    SettingsNotification(state.notification, eventHandler)
    // The trailing lambda is the dismiss callback. This layout keeps no dialog state itself and
    // only reports DismissDialog.
    SettingsDialog(state.shuffleVideo) {
        eventHandler.emit(SettingsAction.DismissDialog)
    }
}
