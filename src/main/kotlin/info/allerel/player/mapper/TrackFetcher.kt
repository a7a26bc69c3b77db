/*
 * Turns stored track rows into Track values flagged as downloaded or not. At construction it lists
 * file names once per content type under the storage directory chosen by useExternalStorage. fetch
 * then copies every field and builds the local path, setting isDownload from a lookup in that
 * list.
 */
package info.allerel.player.mapper

import info.allerel.player.models.ContentType
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity
import info.allerel.player.utils.StoragePaths

class TrackFetcher(
    private val useExternalStorage: Boolean,
    private val contentTypes: List<ContentType> = ContentType.entries
) {
    /**
     * Holds, per content type in contentTypes, the set StoragePaths.getFileNames returned for that
     * type's directory.
     */
    private val knownFileNames: Map<ContentType, Set<String>>

    /**
     * File names are listed once per content type at construction, so files added to disk later
     * are not seen by fetch until a new fetcher is built.
     */
    init {
        knownFileNames = buildMap {
            for (contentType in contentTypes) {
                val paths = StoragePaths.getFileNames(
                    StoragePaths.getDirectory(contentType, useExternalStorage)
                )
                put(contentType, paths.toSet())
            }
        }
    }

    suspend fun fetch(
        track: TrackEntity,
    ): Track {
        // Directory and file name are concatenated with no separator added, and the lookup below
        // matches this exact string.
        val fullPath = StoragePaths.getDirectory(track.contentType, useExternalStorage) + track.fileName
        // A type missing from contentTypes falls back to the empty set, so its tracks always come
        // out not downloaded.
        val exists = knownFileNames
            .getOrDefault(track.contentType, emptySet())
            .contains(fullPath)

        return Track(
            id = track.id,
            name = track.name,
            path = track.path,
            fileName = track.fileName,
            localPath = fullPath,
            author = track.author,
            image = track.image,
            md5 = track.md5,
            contentType = track.contentType,
            fileType = track.fileType,
            fileSizeBytes = track.fileSizeBytes,
            shopId = track.shopId,
            uploadedByUser = track.uploadedByUser,
            likeStatus = track.likeStatus,
            isDownload = exists,
        )
    }
}
