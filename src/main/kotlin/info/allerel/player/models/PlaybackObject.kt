/*
 * Serializable record of a playback object's identity, contact, image and organization fields plus
 * two flags, with a companion factory for a default instance.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackObject(
    val id: Int,
    val name: String,
    val address: String,
    val code: String,
    val contractNumber: String,
    val imageUrl: String,
    val logoUrl: String,
    val isDemo: Boolean,
    val disablePlayerControl: Boolean,
    val organizationName: String,
) {
    companion object {
        /**
         * Returns id 0, empty strings and both flags false; each call builds a new instance, which
         * as a data class equals any other default.
         */
        fun createDefault(): PlaybackObject {
            return PlaybackObject(
                id = 0,
                name = "",
                address = "",
                code = "",
                contractNumber = "",
                imageUrl = "",
                logoUrl = "",
                isDemo = false,
                disablePlayerControl = false,
                organizationName = "",
            )
        }
    }
}
