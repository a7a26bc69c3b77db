/*
 * Stored report row: track, shop, date and time strings, type and volume.
 */
package info.allerel.player.models

data class ReportEntity(
    val trackId: Long,
    val shopId: Long,
    val date: String,
    val time: String,
    val type: String,
    val volume: Long
)
