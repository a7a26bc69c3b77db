/*
 * Keeps one source's current schedule period live. A request loads the query and details for the
 * current time on the IO dispatcher, emits them as playback events and arms three timers: one for
 * the period's end, one for the next section's start and one for the next configuration refresh.
 * Three collectors are launched at construction with a reference to this controller.
 * requestCurrentPeriod, update and reset share currentPeriod, currentItem and the timers, and each
 * new request cancels the previous job and timers first. release must come last, since requests
 * made after it are ignored.
 */
package info.allerel.player.domain

import info.allerel.player.tracks.TrackFetcher
import info.allerel.player.models.ContentDetails
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaybackEvent
import info.allerel.player.models.Section
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.DurationFormatter
import info.allerel.player.utils.TimeUtils

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The timer and track-fetcher factories are parameters with defaults, so either can be replaced
 * when building the controller.
 */
class ScheduleController(private val sourceId: String,
                                  private val repository: LocalConfigStore,
                                  scope: CoroutineScope,
                                  private val resolver: ContentRepository,
                                  private val configFetcher: ConfigUpdater,
                                  private val settings: PlayerSettings,
                                  internal val logger: AppLogger,
                                  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
                                  timerFactory: (Timer.Mode) -> Timer = { mode -> TimerFactory.createTimer(mode) },
                                  private val trackStateFactory: (Boolean) -> TrackFetcher = { TrackFetcher(isEnabled = it) },
) : PeriodProvider {

    /** The parts under the names the schedule module passes them by. */
    constructor(
        androidScheduleId: String,
        localConfigStore: LocalConfigStore,
        appScope: CoroutineScope,
        repository: ContentRepository,
        configUpdater: ConfigUpdater,
        preferences: PlayerSettings,
        logger: AppLogger,
    ) : this(androidScheduleId, localConfigStore, appScope, repository, configUpdater, preferences, logger, Dispatchers.IO)

    // This job is a child of the caller scope's job, so cancelling that scope cancels the
    // controller, while release cancels only this job and leaves the caller's scope running.
    private val supervisorJob: CompletableJob = SupervisorJob(scope.coroutineContext[Job])


    // This shadows the constructor scope, and adding supervisorJob replaces the caller's Job, so
    // every launch below is a child that release cancels and joins.
    private val scope = CoroutineScope(scope.coroutineContext+supervisorJob)
    private val stopMutex = Mutex()
    // Set only under stopMutex, so a second release does nothing.
    private var stopped = false


    // With no replay, events emitted while nobody collects are lost; the single extra slot lets
    // the non-suspending tryEmit in flushPending go through while a subscriber is still handling
    // the previous event.
    private val _events = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = 1)
    override val events: SharedFlow<PlaybackEvent> = _events.asSharedFlow()

    // Each timer is created once per mode and reused; requests cancel and reschedule it rather
    // than replacing it.
    internal val contentTimer: Timer = timerFactory(Timer.Mode.CONTENT)
    internal val adsTimer: Timer = timerFactory(Timer.Mode.ADS)
    internal val scheduleTimer: Timer = timerFactory(Timer.Mode.SCHEDULE)



    private var updateJob: Job? = null
    private var currentPeriod: ContentDetails? = null
    private var currentItem: Section? = null

    // Written by reset and requestCurrentPeriod on the caller's thread and read from coroutines on
    // other dispatchers, hence volatile.
    @Volatile
    internal var cancelled = false

    // The timers' collectors read these by these names
    internal val isCancelled: Boolean get() = cancelled

    init {
        launchCollectors()
    }

    // Each ensureActive stops a superseded or reset job before it overwrites currentPeriod, arms
    // timers or emits. With bypassCache, the first section is reported only if it starts exactly
    // at the period start: a period starting at 1000 with sections at 1000 and 1500 reports the
    // 1000 one, and sections starting at 1200 give null.
    private suspend fun downloadPeriod(sourceId: String, bypassCache: Boolean) {

        val query = repository.loadQuery(sourceId, TimeUtils.currentMillis())
        coroutineContext.ensureActive()
        if (query == null) {
            // With no query for now, the old period is dropped and listeners are told, but no
            // timers are armed here.
            currentPeriod = null
            _events.emit(PlaybackEvent.PeriodNotFound)
            return
        }

        val trackState = trackStateFactory(settings.isTrackFetchEnabled())
        val details = resolver.loadDetails(query, bypassCache, trackState)
        coroutineContext.ensureActive()

        currentPeriod = details
        val changedItem = if (bypassCache) {
            details.sections.firstOrNull()?.takeIf { it.startTime == details.startTime }
        } else null

        // The end and refresh timers are armed before PeriodStarted is emitted, and the ads timer
        // only after it, in pickCurrentItem.
        startPeriodTimer(details)
        startRefreshTimer()
        _events.emit(
            PlaybackEvent.PeriodStarted(
                period = details,
                itemChangeDuringRefresh = changedItem
            ))

        pickCurrentItem(details)
    }

    // Ignored once release has cancelled supervisorJob. The old job is cancelled but not awaited,
    // so it runs until its next ensureActive check.
    override fun requestCurrentPeriod(force: Boolean) {
        if (!supervisorJob.isActive) {
            return
        }

        // Clearing the flag lets update re-request again after a reset.
        cancelled = false
        updateJob?.cancel()
        cancelTimers()

        updateJob = scope.launch(ioDispatcher) {
            downloadPeriod(sourceId, force)
        }
    }

    // Loads every query's details one after another with the cache bypassed, touching neither the
    // timers nor the current period.
    override suspend fun getAllPeriods(force: Boolean): List<ContentDetails> {
        val trackState = trackStateFactory(settings.isTrackFetchEnabled())
        return repository.loadQueries(sourceId).map { query ->
            resolver.loadDetails(query, true, trackState, force)
        }
    }

    // The three collectors are children of one coroutine under supervisorJob, so release cancels
    // them together.
    private fun launchCollectors() {
        scope.launch {
            launch(block = PeriodEndCollector(this@ScheduleController))
            launch(block = ResumeCollector(this@ScheduleController))
            launch(block = TimerEventCollector(this@ScheduleController))
        }
    }

    internal fun invokeEmitPending() = flushPending()

    // Emits AdsStarted for the pending section without suspending, clears it, then arms the ads
    // timer for the next section after now.
    internal fun flushPending() {

        currentItem?.let {
            _events.tryEmit(PlaybackEvent.AdsStarted(it))
            currentItem = null
        }

        currentPeriod?.let { pickCurrentItem(it) }
    }

    internal suspend fun invokeRefreshConfig() = refreshConfig()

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

        // Only a failure that isRecoverable rejects stops here; a success or a recoverable failure
        // still re-requests the period.
        if (res is ApiResult.Failure && !ApiResult.Failure.isRecoverable(res)) return
        // Set by a reset made during the download, so a late refresh does not restart a reset
        // controller.
        if (cancelled) return
        requestCurrentPeriod()
    }

    private fun startPeriodTimer(period: ContentDetails) {
        // Used only for the log; the timer gets the absolute end time, and this value is negative
        // if the period has already ended.
        val delay = period.endTime - TimeUtils.currentMillis()
        contentTimer.scheduleAt(period.endTime)
        logger.log("Запуск таймера на конец периода: ${DurationFormatter.format(delay)}")
    }

    // Takes the first section in list order that starts strictly after now. With sections at 100,
    // 200 and 300 and now at 200, it picks 300. If none lies ahead, currentItem and the ads timer
    // stay as they are.
    private fun pickCurrentItem(period: ContentDetails) {
        val now = TimeUtils.currentMillis()
        period.sections.firstOrNull { it.startTime > now }?.let { item ->
            currentItem = item
            adsTimer.scheduleAt(item.startTime)
        }
    }

    private fun startRefreshTimer() {
        // Converts minutes to milliseconds, so 15 gives 900000, counted from now.
        val intervalMs = settings.configUpdateIntervalMinutes() * 60 * 1000L
        scheduleTimer.scheduleIn(intervalMs)
        logger.log("Запущен таймер обновления конфигурации по времени, обновление конфигурации через ${settings.configUpdateIntervalMinutes()} мин.")
    }

    private fun cancelTimers() {
        contentTimer.cancel()
        adsTimer.cancel()
        scheduleTimer.cancel()
    }

    // Stops the current work but leaves supervisorJob active, so requestCurrentPeriod can start
    // again later.
    override fun reset() {
        cancelled = true

        cancelTimers()

        currentPeriod = null
        currentItem = null

        // Отменяем текущую загрузку
        updateJob?.cancel()
        updateJob = null
    }

    // NonCancellable lets cleanup finish even if the caller is cancelled. Joining waits for the
    // collectors and any load to end before reset clears state, and the mutex makes a concurrent
    // call wait and then skip.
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
