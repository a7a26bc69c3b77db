/*
 * Serializable languages, each carrying a lowercase code string. RU is the repository's default.
 */
package info.allerel.player.domain

import kotlinx.serialization.Serializable

@Serializable
enum class Localization(val value: String) {
    RU("ru"),
    EN("en");
}
