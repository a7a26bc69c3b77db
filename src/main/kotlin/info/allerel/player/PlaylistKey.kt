/*
 * Models typed playlist keys, each holding a fixed name and a value.
 */
package info.allerel.player

sealed class PlaylistKey(private val name: String, private val value: Any?) {

    /**
     * The name is "playlist_id" and the value is the Int id.
     */
    data class PlaylistId(private val id: Int) : PlaylistKey("playlist_id", id)
}
