/*
 * Serializable report record carrying track, date, time, type, volume and shop values; trackId and
 * shopId are written under the keys track_id and shop_id.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportDto(
    @SerialName("track_id")
    val trackId: Long,
    val date: String,
    val time: String,
    val type: String,
    val volume: Int,
    @SerialName("shop_id")
    val shopId: Long
) {
    companion object
}
