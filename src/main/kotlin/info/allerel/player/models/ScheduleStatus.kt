package info.allerel.player.models

/** How the schedule answered for now: a period, a period without schedule, or none. */
internal typealias ScheduleStatus = ResolutionState
