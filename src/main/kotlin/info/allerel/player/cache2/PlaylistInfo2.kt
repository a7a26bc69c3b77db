/*
 * Holds one playlist info row, with is_active as Boolean and type as PlaylistType, plus a holder
 * for the adapter that stores type as text.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.PlaylistType

public data class PlaylistInfo2(
  public val object_code: String,
  public val id: Long,
  public val name: String,
  public val is_active: Boolean,
  public val description: String,
  public val tracks_count: Long,
  public val image: String?,
  public val content_size_bytes: Long,
  public val count_and_size: String,
  public val type: PlaylistType,
) {
  /**
   * Prints Playlist_info rather than the class name, so logs show the row label.
   */
  override fun toString(): String =
    "Playlist_info(object_code=$object_code, id=$id, name=$name, is_active=$is_active, description=$description, tracks_count=$tracks_count, image=$image, content_size_bytes=$content_size_bytes, count_and_size=$count_and_size, type=$type)"

  public class PlaylistInfoTypeHolder(
    public val typeAdapter: ColumnAdapter<PlaylistType, String>,
  )
}
