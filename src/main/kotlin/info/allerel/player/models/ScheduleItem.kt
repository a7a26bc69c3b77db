/*
 * Holds a named, serializable schedule entry pairing a list of integer days with PeriodInfo
 * periods.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleItem(val name:String, val days : List<Int>, val periods:List<PeriodInfo>)
