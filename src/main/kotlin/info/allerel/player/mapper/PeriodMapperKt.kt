/*
 * Converts a MediaLibrary into a PeriodInfo, joining start and end times into one "start-end"
 * string and mapping each playlist by key, keeping null entries null.
 */
package info.allerel.player.mapper

import info.allerel.player.models.PeriodInfo
import info.allerel.player.models.MediaLibrary

suspend fun MediaLibrary.mapPeriod(): PeriodInfo {
    return PeriodInfo(
        name = this.name,
        timePlayback = "${this.startTimeStr}-${this.endTimeStr}",
        volumeMusic = this.contentVolume,
        volumeAds = this.adsVolume,
        playlists = this.playlists.mapValues { it.value?.mapPlaylist() },
    )
}
