package info.allerel.player.models

/** The schedule's events ([PlaybackEvent]) under the names the playback session takes them by. */
object ScheduleEvent {
    typealias PeriodStarted = PlaybackEvent.PeriodStarted
    typealias AdBlockTime = PlaybackEvent.AdsStarted
    typealias NotFound = PlaybackEvent.PeriodNotFound
}
