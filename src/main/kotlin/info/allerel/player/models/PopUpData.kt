/*
 * Immutable pair of a show flag and message text, disabled by default.
 */
package info.allerel.player.models

data class PopUpData(
    val enable: Boolean = false,
    val text: String = ""
)
