/*
 * Serializable schedule for one date that holds its PeriodDto list; snake_case JSON keys map to
 * camelCase fields, and the weekday comes both as text and as an ID.
 */
package info.allerel.player.models.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleDto(
    val date: String,
    @SerialName("day_of_week") val dayOfWeek: String,
    @SerialName("day_of_week_id") val dayOfWeekId: Int,
    val periods: List<PeriodDto>,
    @SerialName("schedule_id") val scheduleId: Long,
    @SerialName("schedule_name") val scheduleName: String
)
