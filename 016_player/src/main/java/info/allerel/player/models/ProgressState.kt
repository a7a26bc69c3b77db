/*
 * Immutable progress snapshot holding an anchor and two flags, both false by default.
 */
package info.allerel.player.models

internal data class ProgressState(
    val anchor: Anchor = Anchor(),
    val enabled: Boolean = false,
    val userSeeking: Boolean = false,
) {
    override fun toString(): String =
        "ProgressState(anchor=$anchor, enabled=$enabled, isUserSeeking=$userSeeking)"
}
