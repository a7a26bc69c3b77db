package info.allerel.player.ui

/** An event the player screen handles itself (a prompt to show), not one for the session. */
interface MediaCallback : UiEvent
