package info.allerel.player.app

/**
 * Type of the Koin scope that holds one object's playback session: ScopeManager opens one per
 * object code, and the session's parts are declared `scoped` under it.
 */
class PlayerScope
