/*
 * Lists the theme choices, which kotlinx.serialization encodes under their constant names.
 */
package info.allerel.player.domain

import kotlinx.serialization.Serializable

@Serializable
enum class Theme {
    SYSTEM,
    LIGHT,
    DARK
}
