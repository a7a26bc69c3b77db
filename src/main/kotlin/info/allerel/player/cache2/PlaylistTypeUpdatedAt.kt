/*
 * Records when a playlist type was last updated for one object code; the nested holder supplies
 * the adapter that maps type to and from text.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.PlaylistType

public data class PlaylistTypeUpdatedAt(
  public val object_code: String,
  public val type: PlaylistType,
  public val updated_at: Long,
) {
  override fun toString(): String =
    "Playlist_type_updated_at(object_code=$object_code, type=$type, updated_at=$updated_at)"

  public class PlaylistTypeUpdatedAtTypeHolder(
    public val typeAdapter: ColumnAdapter<PlaylistType, String>,
  )
}
