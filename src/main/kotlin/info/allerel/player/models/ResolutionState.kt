/*
 * Four resolution outcomes as plain enum constants carrying no data.
 */
package info.allerel.player.models

internal enum class ResolutionState {
    NOT_RESOLVED,
    NOT_FOUND,
    SCHEDULE_NOT_SET,
    SCHEDULED,
}
