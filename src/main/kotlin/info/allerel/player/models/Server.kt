/*
 * Holds one server's contact, link and region details as a kotlinx-serializable data class, with a
 * factory for an instance whose fields are all blank, false or zero.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class Server(
    val id: String,
    val name: String,
    val url: String,
    val email: String,
    val phone: String,
    val privacyPolicyUrl: String,
    val landingUrl: String,
    val isPrimary: Boolean,
    val phoneCountryCode: String,
    val phoneSymbolLen: Int,
    val regionCode: String,
) {
    companion object {
        fun empty(): Server {
            // Arguments are positional in constructor order, so adding or reordering properties
            // means updating this call.
            return Server("", "", "", "", "", "", "", false, "", 0, "")
        }
    }
}
