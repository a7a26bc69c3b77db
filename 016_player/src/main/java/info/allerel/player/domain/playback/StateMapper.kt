/*
 * Turns the configured handlers and the allowed content types into a HandlerState for each
 * configured type. A type counts as denied when it has a handler but is missing from activeTypes.
 * Denied types become fallback-enabled, an ads handler locks music, and a video loop locks video
 * and disables photo.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.ContentType
import info.allerel.player.models.HandlerConfig

object StateMapper {

    fun buildStates(
        activeHandlers: Map<ContentType, HandlerConfig>,
        activeTypes: List<ContentType>,
        isVideoLoopEnabled: Boolean,
        volume: Float,
        adsVolume: Float
    ): Map<ContentType, HandlerState> {
        val isAdsActive = activeHandlers.containsKey(ContentType.ADS)
        // For example, a MUSIC handler with activeTypes [VIDEO] gives true, while an allowed type
        // stays false.
        val hasDeniedMusic = activeHandlers.containsKey(ContentType.MUSIC) && ContentType.MUSIC !in activeTypes
        val hasDeniedVideo = activeHandlers.containsKey(ContentType.VIDEO) && ContentType.VIDEO !in activeTypes
        val hasDeniedPhoto = activeHandlers.containsKey(ContentType.PHOTO) && ContentType.PHOTO !in activeTypes

        val musicFallback = hasDeniedMusic && !isAdsActive
        val videoFallback = hasDeniedVideo

        // The linked map keeps the order ADS, MUSIC, VIDEO, PHOTO, and a type with no handler gets
        // no entry.
        return linkedMapOf<ContentType, HandlerState>().apply {
            if (activeHandlers.containsKey(ContentType.ADS)) {
                this[ContentType.ADS] = if (isAdsActive) {
                    HandlerState.Enabled(isFallback = false, volume = adsVolume)
                } else {
                    HandlerState.Disabled
                }
            }

            if (activeHandlers.containsKey(ContentType.MUSIC)) {
                this[ContentType.MUSIC] = when {
                    isAdsActive -> HandlerState.Locked
                    musicFallback -> HandlerState.Enabled(
                        isFallback = true,
                        volume = volume
                    )
                    else -> HandlerState.Disabled
                }
            }

            if (activeHandlers.containsKey(ContentType.VIDEO)) {
                this[ContentType.VIDEO] = when {
                    isVideoLoopEnabled -> HandlerState.Locked
                    videoFallback -> HandlerState.Enabled(
                        isFallback = true,
                        isForced = isAdsActive || musicFallback, volume = volume
                    )
                    else -> HandlerState.Disabled
                }
            }

            if (activeHandlers.containsKey(ContentType.PHOTO)) {
                this[ContentType.PHOTO] = when {
                    // Photo yields to video: a loop or a video fallback disables it before its own
                    // denial is checked.
                    isVideoLoopEnabled -> HandlerState.Disabled
                    videoFallback -> HandlerState.Disabled
                    hasDeniedPhoto -> HandlerState.Enabled(isFallback = true, isForced = true)
                    else -> HandlerState.Disabled
                }
            }
        }
    }
}
