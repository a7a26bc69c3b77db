package info.allerel.player.ui

sealed interface DialogEvent : UiEvent {
    data object OnDismiss : DialogEvent
    /**
     * Carries the dialog's value through unchanged, including null, so the handler decides
     * what a positive click leads to.
     */
    data class OnPositiveClicked(val targetEvent: UiEvent?) : DialogEvent
}
