/*
 * Holds values read from the QT version's settings.ini, one nullable field per recognised key, and
 * copies them into PlayerSettings. fromMap builds it from the map IniParser produces and turns
 * each missing or unparsable entry into null. applyTo then writes every non-null field,
 * range-checks the four integer ones and checks the equalizer band count. It sends each skipped
 * value and a final count through the report callback.
 */
package info.allerel.player.utils

import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.Theme
import info.allerel.player.models.AppEqualizerPreset
import info.allerel.player.models.EqualizerBand

/**
 * Настройки QT-версии, прочитанные из settings.ini
 */
data class LegacyQtSettings(
    val shuffleMusic: Boolean? = null,
    val shuffleVideo: Boolean? = null,
    val shufflePhoto: Boolean? = null,
    val useCrossfade: Boolean? = null,
    val crossfadeInterval: Int? = null,
    val updateInterval: Int? = null,
    val photosDuration: Int? = null,
    val darkTheme: Boolean? = null,
    val dislikesPopupShown: Boolean? = null,
    val autoPlayOnAppStart: Boolean? = null,
    val autoShowVideoPhoto: Boolean? = null,
    val useSdcard: Boolean? = null,
    val autoRun: Boolean? = null,
    val delay: Int? = null,
    val minimize: Boolean? = null,
    val minimizeToTray: Boolean? = null,
    val useEqualizer: Boolean? = null,
    val equalizerAmplifier: Double? = null,
    val equalizerBands: List<Double>? = null,
) {
    companion object {
        /**
         * Keys are looked up by their exact settings.ini names; an entry such as use_crossfade=yes
         * or delay=abc parses to null, so applyTo leaves that setting untouched.
         */
        fun fromMap(map: Map<String, String>): LegacyQtSettings =
            LegacyQtSettings(
                shuffleMusic = map.getBoolean("shuffle_music"),
                shuffleVideo = map.getBoolean("shuffle_video"),
                shufflePhoto = map.getBoolean("shuffle_photo"),
                useCrossfade = map.getBoolean("use_crossfade"),
                crossfadeInterval = map.getInt("crossfade_interval"),
                updateInterval = map.getInt("update_interval"),
                photosDuration = map.getInt("photos_duration"),
                darkTheme = map.getBoolean("dark_theme"),
                dislikesPopupShown = map.getBoolean("dislikes_popup_shown"),
                autoPlayOnAppStart = map.getBoolean("auto_play_on_app_start"),
                autoShowVideoPhoto = map.getBoolean("auto_show_video_photo"),
                useSdcard = map.getBoolean("use_sdcard"),
                autoRun = map.getBoolean("auto_run"),
                delay = map.getInt("delay"),
                minimize = map.getBoolean("minimize"),
                minimizeToTray = map.getBoolean("minimize_to_tray"),
                useEqualizer = map.getBoolean("use_equalizer"),
                equalizerAmplifier = map.getDouble("equalizer_amplifier"),
                equalizerBands = map.getDoubleList("equalizer_bands"),
            )
    }

    /**
     * Null fields are skipped without a message; only out-of-range integers and a mismatched band
     * count are reported, and the last message is the applied count. Example: shuffle_music=true
     * plus a delay outside autorunDelayRange reports the delay skip, then a count of 1.
     */
    fun applyTo(
        settings: PlayerSettings,
        report: (String) -> Unit,
    ) {
        // Counts only values actually written, so absent and rejected values are left out of the
        // final count.
        var applied = 0
        shuffleMusic?.let {
            settings.shuffleMusic = it
            applied++
        }
        shuffleVideo?.let {
            settings.shuffleVideo = it
            applied++
        }
        shufflePhoto?.let {
            settings.shufflePhoto = it
            applied++
        }
        useCrossfade?.let {
            settings.useCrossfade = it
            applied++
        }
        crossfadeInterval?.let {
            settings.run {
                // The allowed range is the settings object's own crossfadeDurationRange, reached through the
                // run receiver.
                if (it in crossfadeDurationRange) {
                    settings.crossfadeDuration = it
                    applied++
                } else {
                    report("crossfade_interval=$it вне диапазона $crossfadeDurationRange — пропущен")
                }
            }
        }
        updateInterval?.let {
            settings.run {
                // Same rule: a value outside updateIntervalRange is reported and the current value is
                // kept.
                if (it in updateIntervalRange) {
                    settings.updateInterval = it
                    applied++
                } else {
                    report("update_interval=$it вне диапазона $updateIntervalRange — пропущен")
                }
            }
        }
        // An out-of-range photos_duration leaves the current photoDuration in place and is not
        // counted.
        photosDuration?.let {
            settings.run {
                if (it in photoDurationRange) {
                    settings.photoDuration = it
                    applied++
                } else {
                    report("photos_duration=$it вне диапазона $photoDurationRange — пропущен")
                }
            }
        }
        darkTheme?.let {
            // True selects DARK and false selects LIGHT; when dark_theme is absent or unparsable,
            // the current theme is kept.
            settings.theme = if (it) Theme.DARK else Theme.LIGHT
            applied++
        }
        dislikesPopupShown?.let {
            settings.dislikePopupShown = it
            applied++
        }
        autoPlayOnAppStart?.let {
            settings.autoPlayOnAppStart = it
            applied++
        }
        autoShowVideoPhoto?.let {
            settings.autoPlayVideoPhoto = it
            applied++
        }
        useSdcard?.let {
            settings.saveToExternalStorage = it
            applied++
        }
        autoRun?.let {
            settings.autorun = it
            applied++
        }
        delay?.let {
            settings.run {
                // autorunDelayRange bounds this value. For example, if the value falls outside
                // it, only a report is emitted.
                if (it in autorunDelayRange) {
                    settings.autorunDelay = it
                    applied++
                } else {
                    report("delay=$it вне диапазона $autorunDelayRange — пропущен")
                }
            }
        }
        minimize?.let {
            settings.minimizeOnStart = it
            applied++
        }
        minimizeToTray?.let {
            settings.minimizeToTray = it
            applied++
        }
        useEqualizer?.let {
            settings.equalizerEnabled = it
            applied++
        }
        // The preset is built only when both equalizer_bands and equalizer_amplifier parsed; if
        // just one of them is present, the equalizer is skipped with no message.
        if (equalizerBands != null && equalizerAmplifier != null) {
            // The default preset gives both the expected band count and every band field other
            // than gain.
            val equalizerPreset = AppEqualizerPreset.defaultPreset()
            if (equalizerBands.size == equalizerPreset.bands.size) {
                settings.equalizerPreset =
                    equalizerPreset.copy(
                        name = "Imported",
                        preamp = equalizerAmplifier.toFloat(),
                        bands =
                            equalizerPreset.bands
                                .asSequence()
                                .zip(equalizerBands.asSequence())
                                .map { (band, gain) ->
                                    band.copy(gain = gain.toFloat())
                                }.toList(),
                    )
                applied++
            } else {
                report(
                    "Эквалайзер пропущен: ожидалось ${equalizerPreset.bands.size} полос, " +
                        "получено ${equalizerBands.size}",
                )
            }
        }
        // Sent even when nothing was applied, so an ini with no usable keys still reports a count
        // of 0.
        report("Перенесено настроек из QT: $applied")
    }
}
