package info.allerel.player.models

/**
 * The equalizer of the engine that plays. Every native player attaches its handle when it is
 * created and detaches it before it is destroyed; the settings screen turns the equalizer on or
 * off and picks its preset, which then applies to every attached player.
 */
interface PlaybackModel<P> {
    fun attach(player: P)

    fun detach(player: P)

    fun isAvailable(): Boolean

    suspend fun loadPresets(): List<AppEqualizerPreset>

    fun setPreset(preset: AppEqualizerPreset)

    fun setEnabled(value: Boolean)

    /** The preset the equalizer's reset goes back to. */
    suspend fun loadDefaultPreset(): AppEqualizerPreset

    /** The preset last saved into the equalizer ([setPreset]), with the user's band edits. */
    suspend fun loadSaved(): AppEqualizerPreset
}
