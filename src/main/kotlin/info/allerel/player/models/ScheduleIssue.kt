/*
 * Three schedule problem kinds as plain enum constants without data.
 */
package info.allerel.player.models

internal enum class ScheduleIssue {
    PERIOD_NOT_FOUND,
    SCHEDULE_NOT_SET,
    PLAYLIST_NOT_SET,
}
