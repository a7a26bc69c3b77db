/*
 * Helpers over AdsBlock track lists: merging blocks, picking downloaded tracks, and refreshing
 * each track's download flag from the file system.
 */
package info.allerel.player.models

import info.allerel.player.utils.fileExists

/**
 * Keeps only the first track seen for each id, in block order.
 */
fun List<AdsBlock>.mergeTracks(): List<Track> =
    flatMap { it.tracks }.distinctBy { it.id }

fun AdsBlock.hasDownloads(): Boolean = tracks.any { it.isDownload }

fun AdsBlock.downloadedTracks(): List<Track> =
    tracks.filter { it.isDownload }

fun AdsBlock.copyWithLocalPaths(): AdsBlock {
    return copy(tracks = tracks.map { track ->
        track.copy(isDownload = fileExists(track.localPath))
    })
}
