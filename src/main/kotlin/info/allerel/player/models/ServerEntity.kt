/*
 * Stored server record with its URL, contact details and policy links.
 */
package info.allerel.player.models

data class ServerEntity(
    val id: Long,
    val name: String,
    val url: String,
    val email: String,
    val phone: String,
    val privacyPolicyUrl: String,
    val landingUrl: String
)
