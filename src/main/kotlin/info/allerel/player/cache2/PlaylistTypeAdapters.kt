/*
 * Converts PlaylistType to and from its string value for storage, and every call to adapter()
 * returns the same stateless instance.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.PlaylistType

object PlaylistTypeAdapters {
    private val typeAdapter = PlaylistTypeAdapter()

    fun adapter(): ColumnAdapter<PlaylistType, String> = typeAdapter

    private class PlaylistTypeAdapter : ColumnAdapter<PlaylistType, String> {
        override fun decode(databaseValue: String): PlaylistType {
            // Unknown strings behave however PlaylistType.fromValue handles them.
            return PlaylistType.fromValue(databaseValue)
        }

        override fun encode(value: PlaylistType): String {
            return value.value
        }
    }
}
