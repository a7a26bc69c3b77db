package info.allerel.player.domain

import info.allerel.player.mapper.TrackFetcher
import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ApiResult
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.currentTimeMillis
import info.allerel.player.utils.formatDuration

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ScheduleController(private val sourceId: String,
                                  private val repository: LocalConfigStore,
                                  scope: CoroutineScope,
                                  private val resolver: ContentRepository,
                                  private val configFetcher: ConfigUpdater,
                                  private val settings: PlayerSettings,
                                  internal val logger: AppLogger,
                                  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
                                  timerFactory: (Timer.Mode) -> Timer = { mode -> TimerFactory(mode) },
                                  private val trackStateFactory: (Boolean) -> TrackFetcher = { TrackFetcher(useExternalStorage = it) },
) : PeriodProvider {

    private val supervisorJob: CompletableJob = Job(scope.coroutineContext[Job])


    private val scope = CoroutineScope(scope.coroutineContext+supervisorJob)
    private val stopMutex = Mutex()
    private var stopped = false


    private val _events = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 1)
    override val events: SharedFlow<PlaybackEvent> = _events.asSharedFlow()

    internal val contentTimer: Timer = timerFactory(Timer.Mode.CONTENT)
    internal val adsTimer: Timer = timerFactory(Timer.Mode.ADS)
    internal val scheduleTimer: Timer = timerFactory(Timer.Mode.SCHEDULE)



    private var updateJob: Job? = null
    private var currentPeriod: MediaLibrary? = null
    private var currentItem: AdsBlock? = null

    @Volatile
    internal var cancelled = false

    init {
        launchCollectors()
    }

    private suspend fun downloadPeriod(sourceId: String, bypassCache: Boolean) {

        val query = repository.findPeriodByTime(sourceId, currentTimeMillis())
        coroutineContext.ensureActive()
        if (query == null) {
            currentPeriod = null
            _events.emit(PlaybackEvent.PeriodNotFound)
            return
        }

        val trackState = trackStateFactory(settings.saveToExternalStorage)
        val details = resolver.loadDetails(query, bypassCache, trackState)
        coroutineContext.ensureActive()

        currentPeriod = details
        val changedItem = if (bypassCache) {
            details.adsBlocks.firstOrNull()?.takeIf { it.startsAt == details.startAt }
        } else null

        startPeriodTimer(details)
        startRefreshTimer()
        _events.emit(
            PlaybackEvent.PeriodStarted(
                period = details,
                adsBlock = changedItem
            ))

        pickCurrentItem(details)
    }

    override fun requestCurrentPeriod(force: Boolean) {
        if (!supervisorJob.isActive) {
            return
        }

        cancelled = false
        updateJob?.cancel()
        cancelTimers()

        updateJob = scope.launch(ioDispatcher) {
            downloadPeriod(sourceId, force)
        }
    }

    override suspend fun getAllPeriods(force: Boolean): List<MediaLibrary> {
        val trackState = trackStateFactory(settings.saveToExternalStorage)
        return repository.getPlayLogs(sourceId).map { query ->
            resolver.loadDetails(query, true, trackState, force)
        }
    }

    private fun launchCollectors() {
        scope.launch {
            launch(block = PeriodEndCollector(this@ScheduleController))
            launch(block = ResumeCollector(this@ScheduleController))
            launch(block = TimerEventCollector(this@ScheduleController))
        }
    }

    internal fun flushPending() {

        currentItem?.let {
            _events.tryEmit(PlaybackEvent.AdsStarted(it))
            currentItem = null
        }

        currentPeriod?.let { pickCurrentItem(it) }
    }

    internal suspend fun refreshConfig() {
        logger.log("Сработал таймер обновления конфигурации по времени")
        update()
    }

    /**
     * Downloads the configuration now and, unless that failed for good or the controller was
     * reset meanwhile, requests the current period again.
     */
    override suspend fun update() {
        val res = configFetcher.update(sourceId)
        coroutineContext.ensureActive()

        if (res is ApiResult.Failure && !ApiResult.Failure.isRecoverable(res)) return
        if (cancelled) return
        requestCurrentPeriod()
    }

    private fun startPeriodTimer(period: MediaLibrary) {
        val delay = period.endsAt - currentTimeMillis()
        contentTimer.scheduleAt(period.endsAt)
        logger.log("Запуск таймера на конец периода: ${formatDuration(delay)}")
    }

    private fun pickCurrentItem(period: MediaLibrary) {
        val now = currentTimeMillis()
        period.adsBlocks.firstOrNull { it.startsAt > now }?.let { item ->
            currentItem = item
            adsTimer.scheduleAt(item.startsAt)
        }
    }

    private fun startRefreshTimer() {
        val intervalMs = settings.updateInterval * 60 * 1000L
        scheduleTimer.scheduleIn(intervalMs)
        logger.log("Запущен таймер обновления конфигурации по времени, обновление конфигурации через ${settings.updateInterval} мин.")
    }

    private fun cancelTimers() {
        contentTimer.cancel()
        adsTimer.cancel()
        scheduleTimer.cancel()
    }

    override fun reset() {
        cancelled = true

        cancelTimers()

        currentPeriod = null
        currentItem = null

        // Отменяем текущую загрузку
        updateJob?.cancel()
        updateJob = null
    }

    override suspend fun release() = withContext(NonCancellable) {
        val j = supervisorJob
        stopMutex.withLock {
            if (!stopped) {
                // Отменяем все корутины контроллера и ждём их завершения
                j.cancelAndJoin()
                reset() // внутри reset: cancel таймеров, clear временного состояния
                stopped = true
            }
        }
    }
}
