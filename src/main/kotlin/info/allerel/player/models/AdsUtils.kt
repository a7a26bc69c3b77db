package info.allerel.player.models

/** Ad tracks as the player screen asks about them. */
typealias AdsUtils = TrackUtils

/** An ad that takes the screen (a video clip), so the media screen opens for it. */
fun AdsUtils.isAdsTrack(track: Track): Boolean = isInterrupting(track)
