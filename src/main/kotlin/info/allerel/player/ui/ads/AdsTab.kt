/*
 * Tabs of the ads screen, each carrying the string resource used as its label.
 */
package info.allerel.player.ui.ads

import info.allerel.player.Res

import org.jetbrains.compose.resources.StringResource as C

enum class AdsTab(val label: C) {
    Tracks(Res.string.tracksTab),
    Schedule(Res.string.scheduleTab),
}
