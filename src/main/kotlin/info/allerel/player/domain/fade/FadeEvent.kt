package info.allerel.player.domain.fade

/** How a fade ramp ended. */
sealed interface FadeEvent {
    data object Completed : FadeEvent
    data object Cancelled : FadeEvent
}
