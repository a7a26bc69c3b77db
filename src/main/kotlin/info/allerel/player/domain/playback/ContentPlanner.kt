/*
 * Turns the content types on a timeline into one playback command for each type present, given
 * which types are still waiting and whether something is playing. Ads take precedence over music,
 * video plays muted under ads or background music, and photos show only when no video remains.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackUnit

internal object ContentPlanner {

    fun planStates(
        timeline: Map<ContentType, PlaybackUnit>,
        waitingTypes: List<ContentType>,
        isPlaying: Boolean,
        musicVolume: Float,
        adsVolume: Float
    ): Map<ContentType, PlaybackCommand> = mutableMapOf<ContentType, PlaybackCommand>().apply {
        val hasActiveAds = timeline.containsKey(ContentType.ADS)
        // A type counts as remaining only if it is on the timeline and not listed as waiting.
        val hasRemainingMusic = ContentType.MUSIC.let(timeline::containsKey) && ContentType.MUSIC !in waitingTypes
        val hasRemainingVideo = ContentType.VIDEO.let(timeline::containsKey) && ContentType.VIDEO !in waitingTypes
        val hasRemainingPhoto = ContentType.PHOTO.let(timeline::containsKey) && ContentType.PHOTO !in waitingTypes
        // Background music plays only when no ads are on the timeline.
        val shouldKeepBackgroundAudio = !hasActiveAds && hasRemainingMusic

        if (ContentType.ADS in timeline) {
            put(
                ContentType.ADS,
                when {
                    hasActiveAds -> PlaybackCommand.Play(loop = false, volume = adsVolume)
                    else -> PlaybackCommand.Noop
                }
            )
        }

        if (ContentType.MUSIC in timeline) {
            put(
                ContentType.MUSIC,
                when {
                    hasActiveAds -> PlaybackCommand.Pause
                    shouldKeepBackgroundAudio -> PlaybackCommand.Play(loop = true, volume = musicVolume)
                    else -> PlaybackCommand.Noop
                }
            )
        }

        if (ContentType.VIDEO in timeline) {
            put(
                ContentType.VIDEO,
                when {
                    // While isPlaying is true, video is paused even if it is waiting or ads are
                    // present.
                    isPlaying -> PlaybackCommand.Pause
                    hasRemainingVideo -> PlaybackCommand.Play(
                        loop = true,
                        muted = hasActiveAds || shouldKeepBackgroundAudio,
                        volume = musicVolume
                    )
                    else -> PlaybackCommand.Noop
                }
            )
        }

        if (ContentType.PHOTO in timeline) {
            put(
                ContentType.PHOTO,
                when {
                    // Photo plays only as a fallback: a timeline of MUSIC and PHOTO with nothing
                    // waiting and isPlaying false gives MUSIC Play(loop = true, volume =
                    // musicVolume) and PHOTO Play(loop = true, muted = true).
                    isPlaying -> PlaybackCommand.Noop
                    hasRemainingVideo -> PlaybackCommand.Noop
                    hasRemainingPhoto -> PlaybackCommand.Play(
                        loop = true,
                        muted = true
                    )
                    else -> PlaybackCommand.Noop
                }
            )
        }
    }
}
