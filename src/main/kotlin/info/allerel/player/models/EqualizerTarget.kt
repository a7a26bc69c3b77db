package info.allerel.player.models

/** An equalizer under the names the VLC engine implements: each of [PlaybackModel]'s calls goes to one of these. */
interface EqualizerTarget<P> : PlaybackModel<P> {
    val isEnabled: Boolean

    fun attachPlayer(player: P)

    fun detachPlayer(player: P)

    fun applyPreset(preset: AppEqualizerPreset)

    /** The stored preset when [useStored] (the equalizer is on), else the flat one. */
    fun applyStoredPreset(useStored: Boolean)

    suspend fun loadFlatPreset(): AppEqualizerPreset

    override fun isAvailable(): Boolean = isEnabled

    override fun attach(player: P) = attachPlayer(player)

    override fun detach(player: P) = detachPlayer(player)

    override fun setPreset(preset: AppEqualizerPreset) = applyPreset(preset)

    override fun setEnabled(value: Boolean) = applyStoredPreset(value)

    override suspend fun loadDefaultPreset(): AppEqualizerPreset = loadFlatPreset()
}
