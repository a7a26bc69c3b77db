/*
 * Describes one server record decoded from JSON, with its snake_case keys mapped onto Kotlin
 * property names through SerialName.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing; is_dev must arrive as a
 * string and is_primary as a boolean.
 */
@Serializable
data class ServerDto(
    @SerialName("email") val email: String,
    @SerialName("id") val id: String,
    @SerialName("is_dev") val isDev: String,
    @SerialName("is_primary") val isPrimary: Boolean,
    @SerialName("landing_url") val landingUrl: String,
    @SerialName("name") val name: String,
    @SerialName("phone") val phone: String,
    @SerialName("phone_country_code") val phoneCountryCode: String,
    @SerialName("phone_symbol_len") val phoneSymbolLen: Int,
    @SerialName("privacy_policy_url") val privacyPolicyUrl: String,
    @SerialName("region_code") val regionCode: String,
    @SerialName("url") val url: String,
)
