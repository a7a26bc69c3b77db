package info.allerel.player.mapper

import info.allerel.player.models.PeriodInfo
import info.allerel.player.models.PeriodSource

suspend fun PeriodSource.mapPeriod(): PeriodInfo {
    return PeriodInfo(
        id = this.id(),
        startDate = "${this.periodStart()}-${this.periodEnd()}",
        year = this.year(),
        month = this.month(),
        playlistsMap = this.playlists().mapValues { it.value?.mapPlaylist() },
    )
}
