package info.allerel.player.domain

import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.VideoOutput

/** The settings store as the media screen reads it: the chosen object, the photo slideshow values. */
typealias MediaRepository = PlayerSettings

/** The settings store under the name the media screen's view model gives it. */
typealias Settings = PlayerSettings

/** The chosen object; a placeholder with an empty code while none is chosen. */
fun MediaRepository.currentItem(): PlaybackObject = currentPlayback ?: PlaybackObject.createDefault()

fun Settings.currentEntry(): PlaybackObject = currentItem()

fun Settings.current(): PlaybackObject = currentItem()

val Settings.currentChannel: PlaybackObject get() = currentItem()

/** The video output the media window goes to; null: the first screen. */
val Settings.selectedVideoOutput: VideoOutput? get() = videoOutput

fun MediaRepository.isCrossfadeEnabled(): Boolean = usePhotoCrossfade

fun MediaRepository.getCrossfadeDurationMs(): Int = photoCrossfadeDuration

fun MediaRepository.getPhotoDurationSeconds(): Int = photoDuration
