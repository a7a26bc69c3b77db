package info.allerel.player.models

/**
 * One period of the schedule with its playlists and ad blocks, under the name the playback session
 * takes it by.
 */
typealias PlaybackPeriod = MediaLibrary

/**
 * The period as it is to be played: the playlists of the types whose shuffle flag is set come
 * shuffled.
 */
fun PlaybackPeriod.applySettings(shuffleMusic: Boolean, shuffleVideo: Boolean, shufflePhoto: Boolean): PlaybackPeriod =
    filterByContentType(this, shuffleMusic, shuffleVideo, shufflePhoto)

/** The ids of every track of the period's playlists (none without a period). */
fun PlaybackPeriod?.trackIds(): List<Long> = getUniqueTrackIds(this)
