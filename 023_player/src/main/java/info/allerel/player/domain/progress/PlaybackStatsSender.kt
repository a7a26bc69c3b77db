package info.allerel.player.domain.progress

import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.Track
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.currentDate
import info.allerel.player.utils.currentTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlaybackStatsSender(
    private val scope: CoroutineScope,
    private val repository: LocalConfigStore,
    private val api: PlayerRepository,
    private val logger: AppLogger
) : PlaybackReporter {

    private val activeJobs = mutableMapOf<Pair<String, ContentType>, Job>()
    private val mutex = Mutex()

    internal val events = MutableSharedFlow<PlaylistEntry>(extraBufferCapacity = 1)

    init {
        scope.launch(Dispatchers.IO) {
            events.collect(BGClosure(this@PlaybackStatsSender))
        }

        launchRestore()
    }

    private fun launchRestore() {
        scope.launch(Dispatchers.IO) {
            repository.deleteAllContent()
        }
    }

    override fun scheduleReport(
        sessionId: String,
        track: Track,
        index: Int
    ) {
        val report = buildReport(track, sessionId, index)
        val key = sessionId to report.type
        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                activeJobs[key]?.cancel()
                activeJobs[key] = launch {
                    emitAfterDelay(this@PlaybackStatsSender, report)
                }
            }
        }
    }

    internal suspend fun sendReport(progress: PlaylistEntry) {
        logger.log("[${progress.objectCode}] Отправка статистики воспроизведения: $progress")
        sendBatches(progress, progress.objectCode)
    }

    override suspend fun flushReports(sessionId: String) {
        sendBatches(null, sessionId)
    }

    private suspend fun sendBatches(last: PlaylistEntry?, sessionId: String) {
        val pendingProgresses = repository.getContents().filter { it.objectCode == sessionId }

        if (pendingProgresses.isEmpty() && last == null) {
            logger.log("[$sessionId] Нет сохраненных отчетов о воспроизведении для отправки")
            return
        }

        val prepared = pendingProgresses.filter { !it.inProgress }

        val batches = prepared.chunked(1000)

        if (batches.isEmpty() && last != null) {
            sendChunk(sessionId, emptyList(), last)
            return
        }

        batches.forEachIndexed { index, chunk ->
            val chunkLast = if (index == batches.lastIndex) last else null
            sendChunk(sessionId, chunk, chunkLast)
        }

    }

    private suspend fun sendChunk(
        sessionId: String,
        chunk: List<PlaylistEntry>,
        last: PlaylistEntry?
    ) {
        val batch = if (last != null) chunk + last else chunk

        if (chunk.isNotEmpty()) repository.updateContents(chunk, true)

        val result = api.send(
            sessionId,
            batch.map { ReportEntity(it.trackId, it.shopId, it.date, it.time, it.type.name, it.volume.toLong()) },
        )
        result.onSuccess {
            if (chunk.isNotEmpty()) repository.deleteContents(chunk)
            logger.log("[$sessionId] успешная отправка статистики, отчетов отправлено: ${batch.size}")
        }.onFailure { code, _ ->
            logger.log("[$sessionId] ошибка отправка статистики: $code - $result")

            if (chunk.isNotEmpty()) {
                repository.updateContents(chunk, false)
            }

            if (last != null) {
                repository.insertContent(last)
            }
        }
    }

    override fun cancelAll() {
        launchRestore()
        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                activeJobs.values.forEach(Job::cancel)
                activeJobs.clear()
            }
        }
    }

    // Delay in milliseconds before a scheduled report is emitted
    internal fun delayFor(type: ContentType): Long = when (type) {
        ContentType.ADS -> 2000L
        ContentType.MUSIC -> 60000L
        ContentType.VIDEO -> 2000L
        ContentType.PHOTO -> 2000L
    }

    @OptIn(ExperimentalUuidApi::class)
    private fun buildReport(
        track: Track,
        sessionId: String,
        index: Int
    ): PlaylistEntry {
        return PlaylistEntry(
            id = Uuid.random().toString(),
            trackId =  track.id,
            date = currentDate(),
            time = currentTime(),
            type = track.contentType,
            volume = index,
            shopId = track.shopId,
            objectCode = sessionId,
            inProgress = false,
        )
    }

}
