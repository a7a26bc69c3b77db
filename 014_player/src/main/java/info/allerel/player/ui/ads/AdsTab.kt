package info.allerel.player.ui.ads

import info.allerel.player.AppStrings

import org.jetbrains.a.a.C

enum class AdsTab(val label: C) {
    Tracks(AppStrings.Strings.tracksTab),
    Schedule(AppStrings.Strings.scheduleTab),
}
