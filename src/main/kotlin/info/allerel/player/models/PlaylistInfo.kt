/*
 * Serializable playlist metadata (track count, byte size, type) with a factory for a default
 * instance.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistInfo(
    val id : Int,
    val name : String,
    val isActive : Boolean,
    val description : String,
    val tracksCount : Int,
    val image : String? = null,
    val contentSizeBytes: Long,
    val countAndSize : String = "",
    val type: PlaylistType) {
        companion object {
            fun createDefault(): PlaylistInfo {
                // Returns an inactive entry with id -1, empty text, zero tracks and bytes, no
                // image and an OwnMusic type.
                return PlaylistInfo(-1, "", false, "", 0, null, 0, "", PlaylistType.OwnMusic())
            }
        }
}
