package info.allerel.player.domain

/**
 * Sink of the error codes that server calls end with; AppStore hands them on as events.
 */
interface AppInfo {
    fun emit(value: Int)
}
