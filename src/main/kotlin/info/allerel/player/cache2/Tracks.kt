/*
 * Holds one cached track row, including its file details, shop, uploader flag and like status.
 * TrackAdapters groups the column adapters: content and file types are stored as strings and like
 * status as a number.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus

data class Tracks(
  val id: Long,
  val name: String,
  val file_name: String,
  val path: String,
  val author: String,
  val image: String?,
  val md5: String?,
  val content_type: ContentType,
  val file_type: FileType,
  /**
   * Размер файла-источника трека в байтах
   */
  val file_size_bytes: Long,
  val shop_id: Long,
  val uploaded_by_user: Boolean,
  val like_status: LikeStatus,
  val object_code: String,
) {

    class TrackAdapters(
        val contentTypeAdapter: ColumnAdapter<ContentType, String>,
        val fileTypeAdapter: ColumnAdapter<FileType, String>,
        val likeStatusAdapter: ColumnAdapter<LikeStatus, Long>,
    )
}
