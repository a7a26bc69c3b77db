/*
 * Holds one schedule period as an immutable value: its timing, volumes, shuffle flag and three
 * playlist ids.
 */
package info.allerel.player.models

/**
 * As a data class, equality compares all sixteen fields.
 */
data class PeriodEntity(
    val scheduleId: Long,
    val scheduleName: String,
    val date: String,
    val dayOfWeek: String,
    val dayOfWeekId: Long,
    val name: String,
    val startTimeStr: String,
    val endTimeStr: String,
    val startsAt: Long,
    val endsAt: Long,
    val contentVolume: Long,
    val adsVolume: Long,
    val shuffle: Boolean,
    val musicPlaylistId: Long,
    val videoPlaylistId: Long,
    val photoPlaylistId: Long
)
