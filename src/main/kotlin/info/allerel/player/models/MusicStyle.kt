/*
 * Serializable style record whose image is optional and null when absent.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class MusicStyle(
    val id: Long,
    val name: String,
    val image: String? = null
) {
    companion object
}
