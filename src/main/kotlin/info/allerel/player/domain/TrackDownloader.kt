/*
 * Downloads the tracks that the current content refers to and deletes stored files that no stored
 * track uses, reporting progress through a shared event flow. A download pass starts from
 * setSettings or setCurrentItem, and only one pass runs at a time because both are guarded by the
 * same job. Each pass emits StartDownloads, walks the tracks through downloadTrack, and then emits
 * EndDownloads. Each per-track download is retried up to three times, and reset() cancels the pass
 * by way of the scope checks in the loops.
 */
package info.allerel.player.domain

import info.allerel.player.mapper.TrackFetcher
import info.allerel.player.models.ContentDetails
import info.allerel.player.models.ContentIds
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.Playlist
import info.allerel.player.models.Section
import info.allerel.player.models.SectionTracks
import info.allerel.player.models.Track
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class TrackDownloader(
    private val fetcher: ContentSource,
    private val logger: AppLogger,
    private val scope: CoroutineScope,
    private val trackSource: LocalConfigStore,
    private val settings: PlayerSettings,
) : PlaybackController {

    /**
     * The one extra buffer slot lets an emit go ahead without waiting for a slow collector, as
     * long as that slot is free.
     */
    private val events = MutableSharedFlow<DownloadEvent>(extraBufferCapacity = 1)
    override val observeEvents = events.asSharedFlow()
    /**
     * This is the only running pass. A new request is ignored while it is active, and reset()
     * cancels it.
     */
    private var job: Job? = null
    /**
     * Only release() locks this mutex, so concurrent cleanup runs take turns rather than
     * overlapping.
     */
    private val mutex = Mutex()

    override fun setCurrentSettings(settings: ContentDetails) = setSettings(settings)

    override fun setSettings(details: ContentDetails) {
        if (job?.isActive == true) {
            return
        }
        job = scope.launch {
            events.emit(DownloadEvent.StartDownloads)
            downloadAll(details)
            events.emit(DownloadEvent.EndDownloads)
        }
    }

    override fun setCurrentItem(section: Section) {
        if (job?.isActive == true) {
            return
        }
        job = scope.launch {
            events.emit(DownloadEvent.StartDownloads)
            // The launched coroutine itself is passed as the scope, so cancelling the job through
            // reset() is seen by the isActive checks in the download loops.
            downloadTracks(listOf(section), this)
            events.emit(DownloadEvent.EndDownloads)
        }
    }

    override fun reset() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    override suspend fun setPlaying(playing: Boolean) {
        withContext(Dispatchers.IO, ContentTypeLoader(playing))
    }

    override suspend fun release() {
        mutex.lock()
        try {
            deleteUnusedTracks()
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Gathers the local paths of all stored tracks after they are fetched again, then deletes
     * every file in each content type's directory whose path is not in that set. For example, if a
     * directory holds 5 files and 3 of them are referenced, 2 files are deleted and the log
     * reports 2 for that type. Types with no deletions are not logged.
     */
    private suspend fun deleteUnusedTracks() {
        val fetcher = TrackFetcher(settings.useLocalStorage())
        val usedTracks = trackSource.loadTracks().map {
            val updated = fetcher.fetch(it)
            updated.localPath
        }.distinct().toHashSet()
        val useSdCard = settings.useLocalStorage()

        val deletedCount = mutableMapOf<ContentType, Int>()

        ContentType.entries.forEach { contentType ->
            val dir = FileUtils.dirFor(contentType, useSdCard)
            val files = FileUtils.listFiles(dir)
            files.forEach {
                if (!usedTracks.contains(it)) {
                    deletedCount[contentType] = (deletedCount[contentType] ?: 0) + 1
                    FileUtils.delete(it)
                }
            }
        }
        deletedCount.forEach { (type, count) ->
            logger.log("Удалено неиспользуемых треков $type - $count")
        }
    }

    /**
     * The work runs in a fixed order: section tracks first, then the music, video and photo
     * playlists, and last the stored tracks that the current content ids do not reference.
     */
    private suspend fun downloadAll(details: ContentDetails) {
        coroutineScope {
            downloadTracks(details.sections, this)
            details.playlists[ContentType.MUSIC]?.let {
                downloadTracksOf(it, this)
            }
            details.playlists[ContentType.VIDEO]?.let {
                downloadTracksOf(it, this)
            }
            details.playlists[ContentType.PHOTO]?.let {
                downloadTracksOf(it, this)
            }
            val allContentIds = ContentIds.of(details) +
                    SectionTracks.of(details.sections).map { it.id }

            // Stored tracks that the current content does not reference
            val fetcher = TrackFetcher(settings.useLocalStorage())
            val tracks = trackSource.loadTracks().map { fetcher.fetch(it) }
            tracks.filterNot { it.id in allContentIds }.forEach {
                // This return leaves only the current lambda call, so after cancellation the loop
                // keeps going but skips every remaining track without downloading it.
                if (!isActive) {
                    return@forEach
                }
                downloadTrack(it, this)
            }
        }
    }

    private suspend fun downloadTracks(sections: List<Section>, scope: CoroutineScope) {
        SectionTracks.of(sections).forEach { track ->
            if (!scope.isActive) {
                return@forEach
            }
            downloadTrack(track, scope)
        }
    }

    private suspend fun downloadTracksOf(playlist: Playlist, scope: CoroutineScope) {
        playlist.tracks.forEach { track ->
            if (!scope.isActive) {
                return@forEach
            }
            downloadTrack(track, scope)
        }
    }

    /**
     * A track whose file already exists is skipped, and no event is emitted for it. A failure at
     * attempt 1 or 2 calls this method again with the next attempt number, while a failure at
     * attempt 3 emits TrackDownloadFailed. The cancellation check comes after the download and
     * before the result is read, so a cancelled download is neither retried nor reported.
     */
    private suspend fun downloadTrack(track: Track, scope: CoroutineScope, attempt: Int = 1) {
        if (FileUtils.exists(track.localPath)) {
            return
        }
        val result = fetcher.download(track)
        if (!scope.isActive) {
            logger.log("Отмена скачивания трека: $track")
            return
        }
        result.onFailure { error ->
            if (attempt < 3) {
                logger.log("Ошибка скачивания трека: $track. Попытка $attempt из 3, ошибка: ${error.message}")
                downloadTrack(track, scope, attempt + 1)
                return
            }
            logger.log("Ошибка скачивания трека: $track. Количество попыток превышено, игнорируем скачивание трека. Ошибка: ${error.message}")
            events.emit(DownloadEvent.TrackDownloadFailed(track))
            return
        }
        logger.log("Успешное скачивание трека: $track: ${track.localPath}")
        // The event carries a copy marked isLocal, and the track that was passed in stays
        // unchanged.
        events.emit(DownloadEvent.TrackDownloadSuccess(track.copy(isLocal = true)))
    }
}
