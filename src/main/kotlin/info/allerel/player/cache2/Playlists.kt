/*
 * Holds one cached playlist row. PlaylistAdapters groups the column adapters that store
 * content_type and track_ids as strings.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.ContentType

data class Playlists(
  val id: Long,
  val content_type: ContentType,
  val name: String,
  val image: String?,
  val track_ids: List<Long>,
  val object_code: String
) {

    class PlaylistAdapters(
        val contentTypeAdapter: ColumnAdapter<ContentType, String>,
        val trackIdsAdapter: ColumnAdapter<List<Long>, String>
    )
}
