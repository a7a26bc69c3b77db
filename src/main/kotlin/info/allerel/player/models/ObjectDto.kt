/*
 * Serializable object record whose snake_case JSON keys map to camelCase properties through
 * SerialName; address, code, id, name and isDemo must be present.
 */
package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When their keys are absent, demoExpiresInDays decodes to 0 rather than null, and logo to an
 * empty string.
 */
@Serializable
data class ObjectDto(
    val address: String,
    val code: String,
    @SerialName("contract_number")
    val contractNumber: String? = null,
    @SerialName("demo_expires_in_days")
    val demoExpiresInDays: Int? = 0,
    @SerialName("disable_player_control")
    val disablePlayerControl: Boolean? = null,
    val id: Int,
    val image: String? = null,
    @SerialName("is_demo")
    val isDemo: Boolean,
    val logo: String = "",
    val name: String,
    @SerialName("organization_name")
    val organizationName: String? = null
)
