/*
 * Events naming the window type that is opened or closed.
 */
package info.allerel.player

sealed interface WindowEvent {
    data class Open(val type: WindowType) : WindowEvent
    data class Close(val type: WindowType) : WindowEvent
}
