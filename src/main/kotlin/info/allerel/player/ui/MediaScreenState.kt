/*
 * Derives the media screen's display state from a playback snapshot: buildScreenState picks the
 * first non-music content type that qualifies, copies its track, upload flag and a title built
 * from author and name, and marks a snapshot as received. isIdleState then reports true once a
 * snapshot has arrived but no content type qualified.
 */
package info.allerel.player.ui

import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackSnapshot
import info.allerel.player.models.Track
import info.allerel.player.models.TrackValidator
import info.allerel.player.models.all
import info.allerel.player.models.contents
import info.allerel.player.models.create
import info.allerel.player.models.item

internal val MediaScreenState.isIdleState: Boolean
    get() = playbackStateReceived && contentType == null

/**
 * The JVM name keeps this function's bytecode signature from clashing with the property getter
 * above, which takes the same receiver.
 */
@JvmName("idleState")
internal fun MediaScreenState.isIdleState(): Boolean = isIdleState

fun MediaScreenState.buildScreenState(playbackState: PlaybackSnapshot): MediaScreenState {
    var contentType: ContentType? = null
    var title = ""
    var track = Track.create()
    var uploadByUser = false

    // Types are tried in ContentType.all() order and the break stops at the first that passes, so
    // that order sets priority.
    for (type in ContentType.all().filter { it != ContentType.MUSIC }) {
        val content = playbackState.contents[type] ?: continue
        // Ad content whose track fails validation is passed over.
        if (type.isAds && !TrackValidator.isValid(content.item.track)) continue
        // Video and photo content only counts once at least one of its tracks is downloaded.
        if ((type == ContentType.VIDEO || type == ContentType.PHOTO)
            && (content.playlist.tracks.isEmpty() || !content.playlist.tracks.any { it.isDownload })
        ) continue

        contentType = type
        track = content.item.track
        uploadByUser = track.uploadedByUser
        // Example: author "A" and name "B" give "A - B"; author "A" with a blank name gives "A";
        // otherwise the name is used, even if blank.
        title = when {
            track.author.isNotBlank() && track.name.isNotBlank() -> "${track.author} - ${track.name}"
            track.author.isNotBlank() -> track.author
            else -> track.name
        }
        break
    }

    // When nothing qualifies, the defaults stay but playbackStateReceived still becomes true,
    // which makes isIdleState true.
    return copy(
        contentType = contentType,
        uploadByUser = uploadByUser,
        title = title,
        track = track,
        playbackStateReceived = true,
    )
}
