/*
 * Serializable business type record with id, name and optional image and icon strings; defaultType
 * returns id -1 with empty strings, not nulls.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class BusinessType(
    val id: Long,
    val name: String,
    val image: String? = null,
    val iconDarkTheme: String? = null,
    val iconLightTheme: String? = null
) {
    companion object {
        fun defaultType() = BusinessType(
            id = -1L,
            name = "",
            image = "",
            iconDarkTheme = "",
            iconLightTheme = ""
        )
    }
}
