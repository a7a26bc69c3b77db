/*
 * Declares equalizer state: an on/off flag, suspending reads of presets and the active preset, and
 * adding or removing presets of type P.
 */
package info.allerel.player.models

interface EqualizerRepository<P> {
    fun isEnabled(): Boolean
    fun setEnabled(enabled: Boolean)
    suspend fun getPresets(): List<AppEqualizerPreset>
    suspend fun getActivePreset(): AppEqualizerPreset?
    fun setActivePreset(preset: AppEqualizerPreset)
    fun addPreset(preset: P)
    fun removePreset(preset: P)
}
