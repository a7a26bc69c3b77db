/*
 * Holds one named period decoded from JSON: ads and content volume, music, photo and video
 * playlist ids, and start and end times kept as unparsed strings.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing shuffle key decodes as false; the schedule fields accept JSON null but have no
 * defaults, so their keys must still be present.
 */
@Serializable
data class PeriodDto(
    @SerialName("schedule_id")
    val scheduleId: Long?,
    @SerialName("schedule_name")
    val scheduleName: String?,

    @SerialName("ads_volume")
    val adsVolume: Int,
    @SerialName("content_volume")
    val contentVolume: Int,

    @SerialName("end_time_str")
    val endTimeStr: String,
    @SerialName("music_playlist_id")
    val musicPlaylistId: Int,
    @SerialName("name")
    val name: String,
    @SerialName("photo_playlist_id")
    val photoPlaylistId: Int,

    @SerialName("shuffle")
    val shuffle: Boolean = false,
    @SerialName("start_time_str")
    val startTimeStr: String,
    @SerialName("video_playlist_id")
    val videoPlaylistId: Int,
)
