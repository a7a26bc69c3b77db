/*
 * Converts one schedule entry into a PeriodInfo, joining start and end time with a hyphen. Each
 * non-null playlist is mapped through PlaylistMapper, while every key is kept and null values stay
 * null.
 */
package info.allerel.player.mapping

import info.allerel.player.models.PeriodInfo
import info.allerel.player.models.ScheduleEntry

object PeriodMapper {
    suspend fun toPeriodInfo(entry: ScheduleEntry): PeriodInfo {
        return PeriodInfo(
            order = entry.order,
            periodName = entry.periodName,
            time = "${entry.startTime}-${entry.endTime}",
            repeat = entry.repeat,
            playlists = entry.playlists.mapValues { it.value?.let { PlaylistMapper.toPlaylistInfo(it) } }
        )
    }
}
