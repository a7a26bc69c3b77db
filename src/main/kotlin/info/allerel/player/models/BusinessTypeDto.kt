/*
 * Holds a business type for kotlinx.serialization; id and name are required, while the image and
 * both theme icons may be absent.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusinessTypeDto(
    val id: Long,
    val name: String,
    val image: String? = null,
    @SerialName("icon_dark_theme") val iconDarkTheme: String? = null,
    @SerialName("icon_light_theme") val iconLightTheme: String? = null,
) {
    companion object
}
