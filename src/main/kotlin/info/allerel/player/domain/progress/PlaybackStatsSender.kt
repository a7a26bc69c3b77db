/*
 * Turns track plays into playback reports, holds them back per session and content type, and
 * uploads them together with any stored reports. scheduleReport builds a report and starts a job
 * keyed by session and content type, replacing any job already waiting for that pair. Progress
 * values arrive on events, which a collector started in init hands to BGClosure. sendReport and
 * flushReports upload the session's stored unsent reports in chunks of up to 1000, adding a new
 * report to the final chunk. Stored reports are flagged before each upload, removed on success,
 * and unflagged on failure, when a new report is also saved.
 */
package info.allerel.player.domain.progress

import info.allerel.player.domain.ConfigRepository
import info.allerel.player.domain.SessionManager
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackProgress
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
    private val repository: SessionManager,
    private val api: ConfigRepository,
    private val logger: AppLogger
) : PlaybackReporter {

    // The stored reports, by the name this class reads them by
    private typealias SessionManager = LocalConfigStore

    /**
     * Holds at most one job per session and content-type pair; it is only read or changed under
     * mutex.
     */
    private val activeJobs = mutableMapOf<Pair<String, ContentType>, Job>()
    private val mutex = Mutex()

    /**
     * With one extra buffer slot, an emit can finish without waiting for the collector while that
     * slot is free.
     */
    internal val events = MutableSharedFlow<PlaybackProgress>(extraBufferCapacity = 1)

    init {
        scope.launch(Dispatchers.IO) {
            events.collect(BGClosure(this@PlaybackStatsSender))
        }

        launchRestore()
    }

    private fun launchRestore() {
        scope.launch(Dispatchers.IO) {
            repository.restore()
        }
    }

    override fun scheduleReport(
        sessionId: String,
        track: Track,
        index: Int
    ) {
        // The report is built at call time, so its date and time mark when it was scheduled, not
        // when a job runs.
        val report = buildReport(track, sessionId, index)
        val key = sessionId to report.contentType
        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                // If the same session and type is scheduled again, the earlier job is cancelled,
                // so only the latest report is kept.
                activeJobs[key]?.cancel()
                // The lock is released once the job has started, not when it finishes.
                activeJobs[key] = launch { emitAfterDelay(this@PlaybackStatsSender, report) }
            }
        }
    }

    internal suspend fun sendReport(progress: PlaybackProgress) {
        logger.log("[${progress.sessionId}] Отправка статистики воспроизведения: $progress")
        sendBatches(progress, progress.sessionId)
    }

    override suspend fun flushReports(sessionId: String) {
        sendBatches(null, sessionId)
    }

    private suspend fun sendBatches(last: PlaybackProgress?, sessionId: String) {
        val pendingProgresses = repository.getPending().filter { it.sessionId == sessionId }

        // This returns early only when nothing is stored for the session and there is no new
        // report.
        if (pendingProgresses.isEmpty() && last == null) {
            logger.log("[$sessionId] Нет сохраненных отчетов о воспроизведении для отправки")
            return
        }

        // Stored entries with isSent set are left out.
        val prepared = pendingProgresses.filter { !it.isSent }

        // For example, 2500 unsent reports become chunks of 1000, 1000 and 500, and last is added
        // to the 500 chunk.
        val batches = prepared.chunked(1000)

        // When nothing unsent is stored, last is uploaded alone.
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
        chunk: List<PlaybackProgress>,
        last: PlaybackProgress?
    ) {
        val batch = if (last != null) chunk + last else chunk

        // Only stored reports are flagged; last is not flagged.
        if (chunk.isNotEmpty()) repository.markSending(chunk, true)

        val result = api.send(sessionId, batch)
        result.onSuccess {
            // Only the stored chunk is removed, because last was never stored.
            if (chunk.isNotEmpty()) repository.remove(chunk)
            logger.log("[$sessionId] успешная отправка статистики, отчетов отправлено: ${batch.size}")
        }.onFailure { code, _ ->
            logger.log("[$sessionId] ошибка отправка статистики: $code - $result")

            if (chunk.isNotEmpty()) {
                repository.markSending(chunk, false)
            }

            // On failure, the new report is saved so that a later send or flush can upload it.
            if (last != null) {
                repository.save(last)
            }
        }
    }

    override fun cancelAll() {
        launchRestore()
        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                // Cancelled jobs are cleared from the map, so their reports are dropped.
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
    ): PlaybackProgress {
        // Each report gets a new random UUID as its id.
        return PlaybackProgress(
            id = Uuid.random().toString(),
            contentId =  track.id,
            date = currentDate(),
            time = currentTime(),
            contentType = track.contentType,
            viewPosition = index,
            shopId = track.shopId,
            sessionId = sessionId,
            isSent = false,
        )
    }

}
