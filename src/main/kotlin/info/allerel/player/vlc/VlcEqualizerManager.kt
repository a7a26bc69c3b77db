/*
 * Keeps a set of attached VLC media players in step with one equalizer preset, and reads VLC's
 * built-in equalizer presets into app models. setPreset, attachPlayer and applyStoredPreset all
 * end in applyPreset, which builds a native equalizer from a preset and pushes it to every
 * attached player. The loaders run on the IO dispatcher and call VlcNativeLoader.discoverBlocking
 * before any LibVlc call.
 */
package info.allerel.player.vlc

import info.allerel.player.domain.DataStore
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.EqualizerBand
import info.allerel.player.models.EqualizerTarget
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.caprica.vlcj.binding.internal.libvlc_media_player_t
import uk.co.caprica.vlcj.binding.lib.LibVlc

class VlcEqualizerManager(
    private val settings: DataStore,
) : EqualizerTarget<libvlc_media_player_t> {

    /**
     * Copy-on-write, so applyPreset can iterate while players attach or detach on other threads;
     * adding the same player twice keeps one entry.
     */
    private val players = CopyOnWriteArraySet<libvlc_media_player_t>()

    /** The preset last saved into the equalizer by the settings screen. */
    private var saved: AppEqualizerPreset = settings.equalizerPreset()

    override fun setPreset(preset: AppEqualizerPreset) {
        // Only the in-memory copy that loadSaved returns is updated; nothing in this class writes
        // the preset back to settings.
        saved = preset
        applyPreset(preset)
    }

    override suspend fun loadSaved(): AppEqualizerPreset = saved


    override val isEnabled = true


    override fun attachPlayer(player: libvlc_media_player_t) {
        players.add(player)
        // Reapplies to every attached player, not only the new one: the stored preset if settings
        // enable the equalizer, otherwise the default preset.
        applyStoredPreset(settings.equalizerEnabled())
    }

    override fun detachPlayer(player: libvlc_media_player_t) {
        players.remove(player)
    }

    override suspend fun loadPresets(): List<AppEqualizerPreset> =
        withContext(Dispatchers.IO) {
            VlcNativeLoader.discoverBlocking()

            val presets = mutableListOf<AppEqualizerPreset>()
            val bandCount = LibVlc.libvlc_audio_equalizer_get_band_count()
            // Labels truncate rather than round, so 12500 Hz becomes "12 kHz", while 60 Hz stays
            // "60 Hz".
            val labels = (0 until bandCount).map { index ->
                val frequency = LibVlc.libvlc_audio_equalizer_get_band_frequency(index)
                if (frequency >= 1000f) {
                    "${(frequency / 1000f).toInt()} kHz"
                } else {
                    "${frequency.toInt()} Hz"
                }
            }

            val presetCount = LibVlc.libvlc_audio_equalizer_get_preset_count()
            for (presetIndex in 0 until presetCount) {
                // A missing name falls back to "Unknown", and a preset whose native equalizer
                // cannot be created is skipped, so the list can be shorter than presetCount.
                val name = LibVlc.libvlc_audio_equalizer_get_preset_name(presetIndex) ?: "Unknown"
                val equalizer = LibVlc.libvlc_audio_equalizer_new_from_preset(presetIndex) ?: continue

                try {
                    val preamp = LibVlc.libvlc_audio_equalizer_get_preamp(equalizer)
                    val bands = (0 until bandCount).map { index ->
                        EqualizerBand(
                            label = labels[index],
                            gain = LibVlc.libvlc_audio_equalizer_get_amp_at_index(equalizer, index),
                        )
                    }
                    presets.add(
                        AppEqualizerPreset(
                            name = name,
                            preamp = preamp,
                            bands = bands,
                        ),
                    )
                } finally {
                    // Runs even if reading the preamp or gains throws.
                    LibVlc.libvlc_audio_equalizer_release(equalizer)
                }
            }
            presets
        }

    override fun applyPreset(preset: AppEqualizerPreset) {
        // With no players attached, no native equalizer is built.
        if (players.isEmpty()) {
            return
        }

        val equalizer = LibVlc.libvlc_audio_equalizer_new() ?: return
        try {
            // A null preamp is sent as 0.
            LibVlc.libvlc_audio_equalizer_set_preamp(equalizer, preset.preamp ?: 0f)
            // Gains are matched by list position, so band i of the preset sets native band i.
            preset.bands.forEachIndexed { index, band ->
                LibVlc.libvlc_audio_equalizer_set_amp_at_index(equalizer, band.gain, index)
            }
            players.forEach { player ->
                LibVlc.libvlc_media_player_set_equalizer(player, equalizer)
            }
        } finally {
            // Released after every player has been given it, and also when setup fails partway.
            LibVlc.libvlc_audio_equalizer_release(equalizer)
        }
    }

    override fun applyStoredPreset(useStored: Boolean) {
        if (useStored) {
            applyPreset(settings.equalizerPreset())
        } else {
            applyPreset(AppEqualizerPreset.defaultPreset())
        }
    }

    override suspend fun loadFlatPreset(): AppEqualizerPreset = withContext(Dispatchers.IO) {
        VlcNativeLoader.discoverBlocking()
        // Uses the same labels as loadPresets; every band gets gain 0 under a fixed preamp of 12.
        val bandCount = LibVlc.libvlc_audio_equalizer_get_band_count()
        AppEqualizerPreset(
            name = "Flat",
            preamp = 12f,
            bands = (0 until bandCount).map { index ->
                val frequency = LibVlc.libvlc_audio_equalizer_get_band_frequency(index)
                EqualizerBand(
                    label = if (frequency >= 1000f) {
                        "${(frequency / 1000f).toInt()} kHz"
                    } else {
                        "${frequency.toInt()} Hz"
                    },
                    gain = 0f,
                )
            },
        )
    }
}
