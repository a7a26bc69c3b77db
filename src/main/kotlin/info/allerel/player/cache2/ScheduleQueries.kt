/*
 * Wraps an SQL driver with typed reads and writes over four tables: tracks, playlists, periods and
 * ads_tracks_points, each of which has an object_code column that most statements filter on. Reads
 * return Query objects whose SQL runs when executed; a private row mapper then pulls columns by
 * position, decodes enum and list columns through the injected adapters and passes them to a
 * caller-supplied lambda. Writes bind their arguments by position, run through the driver and then
 * call notifyQueries with the table name, so every query listening on that table re-runs. Reads
 * and writes share the same adapters, so a value encoded on insert must decode back through the
 * matching adapter.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus

/**
 * Holds the three adapter groups that turn ContentType, FileType, LikeStatus and track id lists
 * into stored strings or longs and back; the driver goes to TransacterImpl, which makes it and
 * notifyQueries available to every method and inner query class here.
 */
class ScheduleQueries(
  driver: SqlDriver,
  private val trackAdapters: Tracks.TrackAdapters,
  private val playlistAdapters: Playlists.PlaylistAdapters,
  private val fileTypeAdapters: AdsTracksPoint.FileTypeAdapters,
) : TransacterImpl(driver) {
  /**
   * Returns every track row for all object codes and is built with the Query factory, so it
   * listens on the tracks table and re-runs after any write that notifies tracks; mapTrackRow
   * reads the columns in the order of this SELECT list.
   */
  fun <T : Any> selectAllTracks(mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T): Query<T> = Query(-127911657, arrayOf("tracks"), driver,
      "ScheduleDatabase.sq", "selectAllTracks",
      "SELECT tracks.id, tracks.name, tracks.file_name, tracks.path, tracks.author, tracks.image, tracks.md5, tracks.content_type, tracks.file_type, tracks.file_size_bytes, tracks.shop_id, tracks.uploaded_by_user, tracks.like_status, tracks.object_code FROM tracks") { cursor -> mapTrackRow(mapper, cursor) }

  /**
   * Finds the tracks of one object_code whose stored content_type equals the adapter encoding of
   * the given value; mapTrackRowForType reads the fourteen columns in the same order as the SQL.
   */
  fun <T : Any> selectTracksByContentType(object_code: String, content_type: ContentType,
      mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T): Query<T> = SelectTracksByContentType(object_code, content_type) { cursor
      -> mapTrackRowForType(mapper, cursor) }

  /**
   * Filters on both object_code and id, so a track with that id stored under another object_code
   * is not returned; the returned Query yields zero or more rows, and the caller picks how to
   * consume them.
   */
  fun <T : Any> selectTrackById(object_code: String, id: Long, mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T): Query<T> = SelectTrackById(object_code, id) { cursor ->
      mapTrackRowForCode(mapper, cursor) }

  /**
   * Fetches the tracks of one object_code whose ids are in the given collection; the SQL text is
   * rebuilt on each execution because the number of placeholders follows the collection size.
   */
  fun <T : Any> selectTracksByIds(object_code: String, ids: Collection<Long>,
      mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T): Query<T> = SelectTracksByIds(object_code, ids) { cursor ->
      mapTrackRowForIds(mapper, cursor) }

  /**
   * Reads playlists by object_code and id; the track_ids column comes back as a List<Long> that
   * the playlist adapter decodes from its stored string form.
   */
  fun <T : Any> selectPlaylist(object_code: String, id: Long, mapper: (
    id: Long,
    content_type: ContentType,
    name: String,
    image: String?,
    track_ids: List<Long>,
    object_code: String
  ) -> T): Query<T> = SelectPlaylist(object_code, id) { cursor -> mapPlaylistRow(mapper,
      cursor) }

  /**
   * Returns every period stored for the object_code with no ORDER BY, so the row order is whatever
   * the database yields and callers that need an order must sort the mapped results.
   */
  fun <T : Any> selectPeriods(object_code: String, mapper: (
    schedule_id: Long,
    schedule_name: String,
    date: String,
    day_of_week: String,
    day_of_week_id: Long,
    name: String,
    start_time_srt: String,
    end_time_srt: String,
    starts_at: Long,
    ends_at: Long,
    content_volume: Long,
    ads_volume: Long,
    shuffle: Boolean,
    music_playlist_id: Long,
    video_playlist_id: Long,
    photo_playlist_id: Long,
    object_code: String
  ) -> T): Query<T> = SelectPeriods(object_code) { cursor -> mapPeriodRow(mapper,
      cursor) }

  /**
   * Finds the periods that contain the instant starts_at using a half-open range: a period matches
   * when its own starts_at is at or before the instant and its ends_at is strictly after it. With
   * periods 900 to 1000 and 1000 to 1100, the instant 1000 matches only the second.
   */
  fun <T : Any> selectPeriodByTime(object_code: String, starts_at: Long, mapper: (
    schedule_id: Long,
    schedule_name: String,
    date: String,
    day_of_week: String,
    day_of_week_id: Long,
    name: String,
    start_time_srt: String,
    end_time_srt: String,
    starts_at: Long,
    ends_at: Long,
    content_volume: Long,
    ads_volume: Long,
    shuffle: Boolean,
    music_playlist_id: Long,
    video_playlist_id: Long,
    photo_playlist_id: Long,
    object_code: String
  ) -> T): Query<T> = SelectPeriodByTime(object_code, starts_at) { cursor ->
      mapPeriodRow(mapper, cursor) }

  /**
   * Returns the ad points of the object_code whose starts_at lies in the closed range from
   * starts_at to starts_at_, so both bounds are included: with 100 and 200, points at 100, 150 and
   * 200 all match. If the first bound is greater than the second, no row can satisfy both
   * conditions and the result is empty.
   */
  fun <T : Any> selectAdsBetween(object_code: String, starts_at: Long, starts_at_: Long, mapper: (
    name: String,
    interrupt_content: Boolean,
    time: String,
    date: String,
    starts_at: Long,
    track_id: Long,
    file_type: FileType,
    object_code: String
  ) -> T): Query<T> = SelectAdsBetween(object_code, starts_at, starts_at_) { cursor
      -> mapAdsPointRow(mapper, cursor) }

  /**
   * Unlike selectAdsBetween, this returns every ad point of the object_code, and the SQL sorts
   * them by starts_at ascending.
   */
  fun <T : Any> selectAllAdsByObjectCode(object_code: String, mapper: (
    name: String,
    interrupt_content: Boolean,
    time: String,
    date: String,
    starts_at: Long,
    track_id: Long,
    file_type: FileType,
    object_code: String
  ) -> T): Query<T> = SelectAllAdsByObjectCode(object_code) { cursor ->
      mapAdsPointRowAll(mapper, cursor) }

  /**
   * Inserts one track row; the fourteen parameters bind in the order of the column list, image and
   * md5 may be null, and enum values pass through the track adapters before storage.
   */
  fun insertTrack(
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String,
  ): QueryResult<Long> {
    // If execute throws, control never reaches notifyQueries, so a failed insert triggers no
    // listener; otherwise the driver's result is returned after listeners are notified.
    val result = driver.execute(-175669188,
        """
        |INSERT INTO tracks (
        |    id, name, file_name, path, author, image, md5, content_type, file_type, file_size_bytes,
        |    shop_id, uploaded_by_user, like_status, object_code
        |) VALUES (?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
          bindLong(0, id)
          bindString(1, name)
          bindString(2, file_name)
          bindString(3, path)
          bindString(4, author)
          // image and md5 are nullable and are bound as given, so a null can reach these columns,
          // and the mappers read them back without forcing non-null.
          bindString(5, image)
          bindString(6, md5)
          // content_type and file_type are stored as strings and like_status as a long, so the
          // mappers must decode each one with the matching adapter and cursor getter.
          bindString(7, trackAdapters.contentTypeAdapter.encode(content_type))
          bindString(8, trackAdapters.fileTypeAdapter.encode(file_type))
          bindLong(9, file_size_bytes)
          bindLong(10, shop_id)
          bindBoolean(11, uploaded_by_user)
          bindLong(12, trackAdapters.likeStatusAdapter.encode(like_status))
          bindString(13, object_code)
        }
    // Notifying tracks makes every listening track query re-run, including selectAllTracks and the
    // inner track query classes; inside a TransacterImpl transaction the notification is held
    // until the transaction completes.
    notifyQueries(-175669188, { emit -> emit("tracks") })
    return result
  }

  /**
   * Removes every track for all object codes, binding no parameters, then notifies tracks
   * listeners.
   */
  fun deleteAllTracks(): QueryResult<Long> {
    val result = driver.execute(1197948232, """DELETE FROM tracks""", 0)
    notifyQueries(1197948232, { emit -> emit("tracks") })
    return result
  }

  /**
   * Removes only the tracks of one object_code and leaves other codes intact; tracks listeners are
   * notified even when no row was deleted.
   */
  fun deleteTracksByObjectCode(object_code: String): QueryResult<Long> {
    val result = driver.execute(379543884, """DELETE FROM tracks WHERE object_code = ?""", 1) {
          bindString(0, object_code)
        }
    notifyQueries(379543884, { emit -> emit("tracks") })
    return result
  }

  /**
   * Changes like_status for the one track that matches both object_code and id; if none matches,
   * no row changes, but tracks listeners are still notified.
   */
  fun updateLikeStatus(
    like_status: LikeStatus,
    object_code: String,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(481953717,
        """
        |UPDATE tracks SET like_status = ?
        |WHERE object_code = ?
        |    AND id = ?
        """.trimMargin(), 3) {
          bindLong(0, trackAdapters.likeStatusAdapter.encode(like_status))
          bindString(1, object_code)
          bindLong(2, id)
        }
    notifyQueries(481953717, { emit -> emit("tracks") })
    return result
  }

  /**
   * Inserts a playlist whose track_ids list is flattened into one string by the playlist adapter;
   * mapPlaylistRow relies on the same adapter to rebuild the list on read.
   */
  fun insertPlaylist(
    id: Long,
    content_type: ContentType,
    name: String,
    image: String?,
    track_ids: List<Long>,
    object_code: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1481522879,
        """
        |INSERT INTO playlists (
        |    id, content_type, name, image, track_ids, object_code
        |) VALUES (?,?,?,?,?, ?)
        """.trimMargin(), 6) {
          bindLong(0, id)
          bindString(1, playlistAdapters.contentTypeAdapter.encode(content_type))
          bindString(2, name)
          bindString(3, image)
          bindString(4, playlistAdapters.trackIdsAdapter.encode(track_ids))
          bindString(5, object_code)
        }
    // Only playlist queries listen on playlists, so SelectPlaylist re-runs here, while track
    // queries are not notified even though track_ids refers to track ids.
    notifyQueries(-1481522879, { emit -> emit("playlists") })
    return result
  }

  /**
   * Deletes the playlists of one object_code, then notifies playlists listeners whether or not any
   * rows were removed.
   */
  fun deletePlaylistsByObjectCode(object_code: String): QueryResult<Long> {
    val result = driver.execute(-882643389, """DELETE FROM playlists WHERE object_code = ?""", 1) {
          bindString(0, object_code)
        }
    notifyQueries(-882643389, { emit -> emit("playlists") })
    return result
  }

  /**
   * Clears the playlists table for all object codes.
   */
  fun deleteAllPlaylists(): QueryResult<Long> {
    val result = driver.execute(-1403945951, """DELETE FROM playlists""", 0)
    notifyQueries(-1403945951, { emit -> emit("playlists") })
    return result
  }

  /**
   * Inserts one schedule period; the parameter list places object_code before video_playlist_id
   * and photo_playlist_id to match the INSERT column list, whereas the SELECT statements return
   * object_code last.
   */
  fun insertPeriod(
    schedule_id: Long,
    schedule_name: String,
    date: String,
    day_of_week: String,
    day_of_week_id: Long,
    name: String,
    start_time_srt: String,
    end_time_srt: String,
    starts_at: Long,
    ends_at: Long,
    content_volume: Long,
    ads_volume: Long,
    shuffle: Boolean,
    music_playlist_id: Long,
    object_code: String,
    video_playlist_id: Long,
    photo_playlist_id: Long,
  ): QueryResult<Long> {
    // Seventeen placeholders bind in INSERT column order, so bind index 14 is object_code and
    // indexes 15 and 16 are the video and photo playlist ids.
    val result = driver.execute(-1276787472,
        """
        |INSERT INTO periods (
        |    schedule_id, schedule_name, date, day_of_week, day_of_week_id, name, start_time_srt,end_time_srt,
        |    starts_at, ends_at, content_volume, ads_volume, shuffle, music_playlist_id, object_code,
        |    video_playlist_id, photo_playlist_id
        |) VALUES (?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 17) {
          bindLong(0, schedule_id)
          bindString(1, schedule_name)
          bindString(2, date)
          bindString(3, day_of_week)
          bindLong(4, day_of_week_id)
          bindString(5, name)
          bindString(6, start_time_srt)
          bindString(7, end_time_srt)
          bindLong(8, starts_at)
          bindLong(9, ends_at)
          bindLong(10, content_volume)
          bindLong(11, ads_volume)
          bindBoolean(12, shuffle)
          bindLong(13, music_playlist_id)
          bindString(14, object_code)
          bindLong(15, video_playlist_id)
          bindLong(16, photo_playlist_id)
        }
    // Notifies periods listeners, so SelectPeriods and SelectPeriodByTime queries re-run.
    notifyQueries(-1276787472, { emit -> emit("periods") })
    return result
  }

  /**
   * Deletes the periods of one object_code only, then notifies periods listeners.
   */
  fun deletePeriodsByObjectCode(object_code: String): QueryResult<Long> {
    val result = driver.execute(-1890217723, """DELETE FROM periods WHERE object_code = ?""", 1) {
          bindString(0, object_code)
        }
    notifyQueries(-1890217723, { emit -> emit("periods") })
    return result
  }

  /**
   * Clears periods for every object code.
   */
  fun deleteAllPeriods(): QueryResult<Long> {
    val result = driver.execute(-1129654766, """DELETE FROM periods""", 0)
    notifyQueries(-1129654766, { emit -> emit("periods") })
    return result
  }

  /**
   * Inserts an ad point; file_type is encoded with fileTypeAdapters, an adapter group separate
   * from the one that track rows use.
   */
  fun insertAdsPoint(
    name: String,
    interrupt_content: Boolean,
    time: String,
    date: String,
    starts_at: Long,
    track_id: Long,
    file_type: FileType,
    object_code: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1413214754,
        """
        |INSERT INTO ads_tracks_points(
        |    name, interrupt_content, time, date, starts_at, track_id, file_type, object_code
        |) VALUES (?,?,?,?,?,?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, name)
          bindBoolean(1, interrupt_content)
          bindString(2, time)
          bindString(3, date)
          bindLong(4, starts_at)
          bindLong(5, track_id)
          bindString(6, fileTypeAdapters.adapter.encode(file_type))
          bindString(7, object_code)
        }
    notifyQueries(-1413214754, { emit -> emit("ads_tracks_points") })
    return result
  }

  /**
   * Deletes the ad points of one object_code, then notifies ads_tracks_points listeners.
   */
  fun deleteAdsByObjectCode(object_code: String): QueryResult<Long> {
    val result = driver.execute(-55506923, """DELETE FROM ads_tracks_points WHERE object_code = ?""",
        1) {
          bindString(0, object_code)
        }
    notifyQueries(-55506923, { emit -> emit("ads_tracks_points") })
    return result
  }

  /**
   * Clears ad points for all object codes.
   */
  fun deleteAllAds(): QueryResult<Long> {
    val result = driver.execute(799621363, """DELETE FROM ads_tracks_points""", 0)
    notifyQueries(799621363, { emit -> emit("ads_tracks_points") })
    return result
  }

  /**
   * Reads one track row by column positions 0 to 13 in SELECT-list order; each non-null column is
   * forced with !!, so a NULL there throws NullPointerException, while image at 5 and md5 at 6
   * pass through as nullable.
   */
  private fun <T : Any> mapTrackRow(mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    trackAdapters.contentTypeAdapter.decode(cursor.getString(7)!!),
    trackAdapters.fileTypeAdapter.decode(cursor.getString(8)!!),
    cursor.getLong(9)!!,
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    trackAdapters.likeStatusAdapter.decode(cursor.getLong(12)!!),
    cursor.getString(13)!!
  )

  /**
   * Reads the same fourteen positions as mapTrackRow and decodes content_type, file_type and
   * like_status with the same adapters; selectTracksByContentType uses it.
   */
  private fun <T : Any> mapTrackRowForType(mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    trackAdapters.contentTypeAdapter.decode(cursor.getString(7)!!),
    trackAdapters.fileTypeAdapter.decode(cursor.getString(8)!!),
    cursor.getLong(9)!!,
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    trackAdapters.likeStatusAdapter.decode(cursor.getLong(12)!!),
    cursor.getString(13)!!
  )

  /**
   * Same column layout and decoding as mapTrackRow; selectTrackById uses it, so its positions must
   * stay in step with the SelectTrackById SQL.
   */
  private fun <T : Any> mapTrackRowForCode(mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    trackAdapters.contentTypeAdapter.decode(cursor.getString(7)!!),
    trackAdapters.fileTypeAdapter.decode(cursor.getString(8)!!),
    cursor.getLong(9)!!,
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    trackAdapters.likeStatusAdapter.decode(cursor.getLong(12)!!),
    cursor.getString(13)!!
  )

  /**
   * Same column layout as mapTrackRow, applied to the rows of SelectTracksByIds.
   */
  private fun <T : Any> mapTrackRowForIds(mapper: (
    id: Long,
    name: String,
    file_name: String,
    path: String,
    author: String,
    image: String?,
    md5: String?,
    content_type: ContentType,
    file_type: FileType,
    file_size_bytes: Long,
    shop_id: Long,
    uploaded_by_user: Boolean,
    like_status: LikeStatus,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    trackAdapters.contentTypeAdapter.decode(cursor.getString(7)!!),
    trackAdapters.fileTypeAdapter.decode(cursor.getString(8)!!),
    cursor.getLong(9)!!,
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    trackAdapters.likeStatusAdapter.decode(cursor.getLong(12)!!),
    cursor.getString(13)!!
  )

  /**
   * Maps a playlist row: id at 0, content_type decoded from 1, name at 2, nullable image at 3,
   * track_ids decoded from the string at 4 and object_code at 5.
   */
  private fun <T : Any> mapPlaylistRow(mapper: (
    id: Long,
    content_type: ContentType,
    name: String,
    image: String?,
    track_ids: List<Long>,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    playlistAdapters.contentTypeAdapter.decode(cursor.getString(1)!!),
    cursor.getString(2)!!,
    cursor.getString(3),
    playlistAdapters.trackIdsAdapter.decode(cursor.getString(4)!!),
    cursor.getString(5)!!
  )

  /**
   * Maps the seventeen period columns in SELECT order, where object_code sits at 16 after the two
   * playlist ids; only shuffle at 12 is read as a boolean, and every column is forced non-null.
   */
  private fun <T : Any> mapPeriodRow(mapper: (
    schedule_id: Long,
    schedule_name: String,
    date: String,
    day_of_week: String,
    day_of_week_id: Long,
    name: String,
    start_time_srt: String,
    end_time_srt: String,
    starts_at: Long,
    ends_at: Long,
    content_volume: Long,
    ads_volume: Long,
    shuffle: Boolean,
    music_playlist_id: Long,
    video_playlist_id: Long,
    photo_playlist_id: Long,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    cursor.getString(7)!!,
    cursor.getLong(8)!!,
    cursor.getLong(9)!!,
    cursor.getLong(10)!!,
    cursor.getLong(11)!!,
    cursor.getBoolean(12)!!,
    cursor.getLong(13)!!,
    cursor.getLong(14)!!,
    cursor.getLong(15)!!,
    cursor.getString(16)!!
  )

  /**
   * Maps an ad point row for selectAdsBetween; file_type at 6 is decoded from its stored string
   * with fileTypeAdapters.
   */
  private fun <T : Any> mapAdsPointRow(mapper: (
    name: String,
    interrupt_content: Boolean,
    time: String,
    date: String,
    starts_at: Long,
    track_id: Long,
    file_type: FileType,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getString(0)!!,
    cursor.getBoolean(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    fileTypeAdapters.adapter.decode(cursor.getString(6)!!),
    cursor.getString(7)!!
  )

  /**
   * Same layout as mapAdsPointRow, used by selectAllAdsByObjectCode.
   */
  private fun <T : Any> mapAdsPointRowAll(mapper: (
    name: String,
    interrupt_content: Boolean,
    time: String,
    date: String,
    starts_at: Long,
    track_id: Long,
    file_type: FileType,
    object_code: String
  ) -> T, cursor: SqlCursor): T = mapper(
    cursor.getString(0)!!,
    cursor.getBoolean(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!!,
    fileTypeAdapters.adapter.decode(cursor.getString(6)!!),
    cursor.getString(7)!!
  )

  /**
   * Query bound to one object_code and content type; it keeps its arguments, so every re-run binds
   * the same values.
   */
  private inner class SelectTracksByContentType<out T : Any>(
    private val object_code: String,
    private val content_type: ContentType,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Each track query registers under the tracks table name, and the writes pass that same name
    // to notifyQueries, which links a write to this listener.
    override fun addListener(listener: Query.Listener) {
      driver.addListener("tracks", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("tracks", listener = listener)
    }

    // The content type is bound in encoded form so it compares against the string that insertTrack
    // stored.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1861235938,
        """
        |SELECT tracks.id, tracks.name, tracks.file_name, tracks.path, tracks.author, tracks.image, tracks.md5, tracks.content_type, tracks.file_type, tracks.file_size_bytes, tracks.shop_id, tracks.uploaded_by_user, tracks.like_status, tracks.object_code FROM tracks
        |WHERE object_code = ?
        |    AND content_type = ?
        """.trimMargin(), mapper, 2) {
          bindString(0, object_code)
          bindString(1, trackAdapters.contentTypeAdapter.encode(content_type))
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectTracksByContentType"
  }

  /**
   * Query for one object_code and id on tracks, listening on tracks like the other track queries.
   */
  private inner class SelectTrackById<out T : Any>(
    private val object_code: String,
    private val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("tracks", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("tracks", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1006582603,
        """
        |SELECT tracks.id, tracks.name, tracks.file_name, tracks.path, tracks.author, tracks.image, tracks.md5, tracks.content_type, tracks.file_type, tracks.file_size_bytes, tracks.shop_id, tracks.uploaded_by_user, tracks.like_status, tracks.object_code FROM tracks
        |WHERE object_code = ?
        |    AND id = ?
        """.trimMargin(), mapper, 2) {
          bindString(0, object_code)
          bindLong(1, id)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectTrackById"
  }

  /**
   * Query over a variable set of ids; the ids collection is read on every execution, so its size
   * and contents at that moment decide the SQL and the bindings.
   */
  private inner class SelectTracksByIds<out T : Any>(
    private val object_code: String,
    private val ids: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("tracks", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("tracks", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds a parenthesized placeholder list with one ? per id, so three ids
      // give a list of three placeholders for the IN clause.
      val idsIndexes = createArguments(count = ids.size)
      // A null identifier is passed because the SQL text varies with the id count and cannot be
      // cached under one statement id; the argument count is one for object_code plus one per id.
      return driver.executeQuery(null, """
          |SELECT tracks.id, tracks.name, tracks.file_name, tracks.path, tracks.author, tracks.image, tracks.md5, tracks.content_type, tracks.file_type, tracks.file_size_bytes, tracks.shop_id, tracks.uploaded_by_user, tracks.like_status, tracks.object_code FROM tracks
          |WHERE object_code = ?
          |  AND id IN $idsIndexes
          """.trimMargin(), mapper, 1 + ids.size) {
            // The object code comes first, then one placeholder per id
            var static_arg_index = 0
            bindString(static_arg_index++, object_code)
            for (trackId in ids) {
              bindLong(static_arg_index++, trackId)
            }
          }
    }

    override fun toString(): String = "ScheduleDatabase.sq:selectTracksByIds"
  }

  /**
   * Query for one playlist by object_code and id; it listens on playlists, so insertPlaylist and
   * the playlist deletes make it re-run.
   */
  private inner class SelectPlaylist<out T : Any>(
    private val object_code: String,
    private val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("playlists", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("playlists", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1852358524,
        """
        |SELECT playlists.id, playlists.content_type, playlists.name, playlists.image, playlists.track_ids, playlists.object_code FROM playlists
        |WHERE object_code = ?
        |    AND id = ?
        """.trimMargin(), mapper, 2) {
          bindString(0, object_code)
          bindLong(1, id)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectPlaylist"
  }

  /**
   * Query for all periods of one object_code, listening on periods.
   */
  private inner class SelectPeriods<out T : Any>(
    private val object_code: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("periods", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("periods", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(309257696,
        """
        |SELECT periods.schedule_id, periods.schedule_name, periods.date, periods.day_of_week, periods.day_of_week_id, periods.name, periods.start_time_srt, periods.end_time_srt, periods.starts_at, periods.ends_at, periods.content_volume, periods.ads_volume, periods.shuffle, periods.music_playlist_id, periods.video_playlist_id, periods.photo_playlist_id, periods.object_code FROM periods WHERE object_code = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, object_code)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectPeriods"
  }

  /**
   * Query for the periods that contain a single instant, listening on periods.
   */
  private inner class SelectPeriodByTime<out T : Any>(
    private val object_code: String,
    private val starts_at: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("periods", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("periods", listener = listener)
    }

    /**
     * ends_at uses a strict greater-than while starts_at uses at-or-before, so two back-to-back
     * periods never both match their shared boundary instant.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(965292695,
        """
        |SELECT periods.schedule_id, periods.schedule_name, periods.date, periods.day_of_week, periods.day_of_week_id, periods.name, periods.start_time_srt, periods.end_time_srt, periods.starts_at, periods.ends_at, periods.content_volume, periods.ads_volume, periods.shuffle, periods.music_playlist_id, periods.video_playlist_id, periods.photo_playlist_id, periods.object_code
        |FROM periods
        |WHERE object_code = ?
        |  AND starts_at <= ?
        |  AND ends_at > ?
        """.trimMargin(), mapper, 3) {
          bindString(0, object_code)
          // The same moment is checked against both ends of the period
          bindLong(1, starts_at)
          bindLong(2, starts_at)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectPeriodByTime"
  }

  /**
   * Query over a closed starts_at range, where starts_at is the lower bound and starts_at_ is the
   * upper bound.
   */
  private inner class SelectAdsBetween<out T : Any>(
    private val object_code: String,
    private val starts_at: Long,
    private val starts_at_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ads_tracks_points", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ads_tracks_points", listener = listener)
    }

    /**
     * No ORDER BY is given, so ad points come back in whatever order the database yields them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(2069970794,
        """
        |SELECT ads_tracks_points.name, ads_tracks_points.interrupt_content, ads_tracks_points.time, ads_tracks_points.date, ads_tracks_points.starts_at, ads_tracks_points.track_id, ads_tracks_points.file_type, ads_tracks_points.object_code FROM ads_tracks_points
        |WHERE object_code = ?
        |    AND starts_at >= ?
        |    AND starts_at <= ?
        """.trimMargin(), mapper, 3) {
          bindString(0, object_code)
          bindLong(1, starts_at)
          bindLong(2, starts_at_)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectAdsBetween"
  }

  /**
   * Query for all ad points of one object_code, listening on ads_tracks_points.
   */
  private inner class SelectAllAdsByObjectCode<out T : Any>(
    private val object_code: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ads_tracks_points", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ads_tracks_points", listener = listener)
    }

    /**
     * ORDER BY starts_at ASC puts the earliest ad point first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1607193948,
        """
        |SELECT ads_tracks_points.name, ads_tracks_points.interrupt_content, ads_tracks_points.time, ads_tracks_points.date, ads_tracks_points.starts_at, ads_tracks_points.track_id, ads_tracks_points.file_type, ads_tracks_points.object_code FROM ads_tracks_points
        |WHERE object_code = ?
        |ORDER BY starts_at ASC
        """.trimMargin(), mapper, 1) {
          bindString(0, object_code)
        }

    override fun toString(): String = "ScheduleDatabase.sq:selectAllAdsByObjectCode"
  }
}
