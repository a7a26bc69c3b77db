package info.allerel.player.domain

import info.allerel.player.models.AppEqualizerPreset

/**
 * Notifications emitted on PlayerSettings.events; Theme carries no value, so listeners read the
 * current theme from settings.
 */
sealed interface SettingChange {
    data class EqualizerEnabled(val enabled: Boolean) : SettingChange

    data class EqualizerPreset(val preset: AppEqualizerPreset) : SettingChange

    data object Theme : SettingChange
}
