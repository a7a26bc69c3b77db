package info.allerel.player.domain.playback

import info.allerel.player.domain.LibraryRepository
import info.allerel.player.domain.PeriodProvider
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback2.PlaybackController
import info.allerel.player.domain.playback2.PlaybackController3
import info.allerel.player.domain.playback2.PlaybackEvent
import info.allerel.player.domain.playback2.PlaybackStatus
import info.allerel.player.domain.tracking.QueueManager
import info.allerel.player.models.AdBlock
import info.allerel.player.models.AudioOutput
import info.allerel.player.models.ContentType
import info.allerel.player.models.DownloadEvent
import info.allerel.player.models.PlaybackPeriod
import info.allerel.player.models.PlaybackState
import info.allerel.player.models.PlaybackUnit
import info.allerel.player.models.Playlist
import info.allerel.player.models.ScheduleEvent
import info.allerel.player.models.ScheduleStatus
import info.allerel.player.models.Track
import info.allerel.player.models.TrackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

// The names PlayerController calls its collaborators by; each forwards to the member that does it.

// The object's schedule: ask for the current period again, all periods, stop the timers, its events.
internal fun PeriodProvider.pause() = requestCurrentPeriod()

internal suspend fun PeriodProvider.loadSchedule(): List<PlaybackPeriod> = getAllPeriods()

internal fun PeriodProvider.stop() = reset()

internal fun PeriodProvider.observe(): SharedFlow<info.allerel.player.models.PlaybackEvent> = events

// The downloads: stop them, download a period's files, an ad block's files, the downloaded tracks.
internal fun LibraryRepository.pause() = reset()

internal fun LibraryRepository.setPeriod(period: PlaybackPeriod) = setCurrentSettings(period)

internal fun LibraryRepository.reportNotDownloaded(adBlock: AdBlock) = setCurrentItem(adBlock)

internal fun LibraryRepository.observeState(): Flow<Track> =
    observeEvents.filterIsInstance<DownloadEvent.TrackDownloadSuccess>().map { it.track }

// The statistics: drop the pending reports, report a started track.
internal fun QueueManager.stop() = cancelAll()

internal fun QueueManager.start(sessionId: String, track: Track, volume: Int) =
    scheduleReport(sessionId, track, volume)

// The settings the session reads: whether playback runs, the shuffle flags that applySettings takes,
// the chosen audio output and whether to fall back to the default one.
internal fun PlayerSettings.setPlaybackActive(active: Boolean) {
    playbackActive = active
}

internal fun PlayerSettings.getMusicVolume(): Boolean = shuffleMusic

internal fun PlayerSettings.getAdsVolume(): Boolean = shuffleVideo

internal fun PlayerSettings.getVolumeLimit(): Boolean = shufflePhoto

internal fun PlayerSettings.getVolume(): String? = audioOutputId

internal fun PlayerSettings.getMode(): Boolean = switchToDefaultIfUnavailable

// One content type's player.
internal fun PlaybackController.setTracks(tracks: List<Track>) = loadTracks(tracks)

internal fun PlaybackController.updatePlaylist(playlist: Playlist) = enqueueTracks(playlist.tracks)

internal fun PlaybackController.audioOutputs(): List<AudioOutput> = getOutputs()

internal fun PlaybackController.selectOutput(output: AudioOutput, clear: Boolean) =
    if (clear) unselectOutput(output) else selectOutput(output)

internal fun PlaybackController.status(): PlaybackStatus = progress

internal fun PlaybackController.nextTrack(): Track? = getNextTrack()

internal fun PlaybackController.currentTrack(): Track? = currentTrack

internal fun PlaybackController.observeEvents(): SharedFlow<PlaybackEvent> = events

internal fun PlaybackController.observeProgress(): StateFlow<TrackState> = playbackState

internal val PlaybackEvent.Error.error: String get() = errorMsg

// The test sound's player.
internal fun PlaybackController3.preview(track: Track) = play(track)

internal fun PlaybackController3.stopPreview() = stop()

// The session's state.
internal val PlaybackState.playing: Boolean get() = launched

internal val PlaybackState.contentChanged: Boolean get() = preparing

internal val PlaybackState.contentStates: Map<ContentType, PlaybackUnit> get() = activeUnits

internal val PlaybackState.emptyTypes: List<ContentType> get() = waitingDownload

internal fun PlaybackState.copy(
    contentChanged: Boolean = preparing,
    playing: Boolean = launched,
    scheduleStatus: ScheduleStatus? = null,
    contentStates: Map<ContentType, PlaybackUnit> = activeUnits,
    emptyTypes: List<ContentType> = waitingDownload,
): PlaybackState =
    PlaybackState(
        preparing = contentChanged,
        launched = playing,
        periodNotFound = scheduleStatus?.let { it == ScheduleStatus.NOT_FOUND } ?: periodNotFound,
        activeUnits = contentStates,
        waitingDownload = emptyTypes,
    )

internal val PlaybackUnit.trackState: TrackState get() = state

internal fun PlaybackUnit.copy(trackState: TrackState): PlaybackUnit = copy(state = trackState)

internal fun PlaybackUnit.Factory.create(type: ContentType, playlist: Playlist): PlaybackUnit = createUnit(type, playlist)

internal fun PlaybackUnit.Factory.Ads(state: TrackState = TrackState()): PlaybackUnit = PlaybackUnit.AdsUnit(state)

// The schedule's periods and ad blocks.
internal val PlaybackPeriod.musicVolume: Int get() = contentVolume

/** A period of a stored schedule (not a stand-in period). */
internal val PlaybackPeriod.isScheduled: Boolean get() = isPersisted

internal val AdBlock.id: Long get() = startsAt

internal val AdBlock.interruptsContent: Boolean get() = interruptContent

internal val ScheduleEvent.PeriodStarted.adBlock: AdBlock? get() = adsBlock

internal val ScheduleEvent.AdBlockTime.adBlock: AdBlock get() = adsBlock

internal val StopReason.description: String get() = label

/** The planner of what each content type's player does. */
internal object PlaybackPlanner {
    fun plan(
        states: Map<ContentType, PlaybackUnit>,
        emptyTypes: List<ContentType>,
        adInterrupting: Boolean,
        musicVolume: Float,
        adsVolume: Float,
    ): Map<ContentType, PlaybackCommand> = ContentPlanner.planStates(states, emptyTypes, adInterrupting, musicVolume, adsVolume)
}
