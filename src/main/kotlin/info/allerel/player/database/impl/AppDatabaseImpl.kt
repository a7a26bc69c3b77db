/*
 * Provides the internal implementation behind AppDatabase. It wraps a SqlDriver in TransacterImpl
 * for transactions and builds ScheduleQueries on that same driver with the caller's column
 * adapters. The nested Schema object creates the tables the queries read and write. The driver
 * must already exist, and Schema.create must have run on it before any query touches these tables.
 */
package info.allerel.player.database.impl

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.AdsTracksPoint
import info.allerel.player.cache2.Playlists
import info.allerel.player.cache2.ScheduleQueries
import info.allerel.player.cache2.Tracks
import info.allerel.player.cache.cache2.database.AppDatabase

internal class AppDatabaseImpl(
    driver: SqlDriver,
    adsTracksPointAdapter: AdsTracksPoint.FileTypeAdapters,
    playlistAdapters: Playlists.PlaylistAdapters,
    trackAdapters: Tracks.TrackAdapters,
) : TransacterImpl(driver), AppDatabase {
    /**
     * Built once per instance. Note the argument order: track, playlist, then ads adapters, which
     * is the reverse of the constructor's parameter order. Each argument has a distinct type, so a
     * swapped argument fails to compile rather than misbehaving.
     */
    override val queries: ScheduleQueries = ScheduleQueries(driver,
            trackAdapters, playlistAdapters, adsTracksPointAdapter)



    // Version 1 schema: creates the four cache tables; migration does nothing.
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Runs the four CREATE statements one after another on the given driver and then returns
        // QueryResult.Unit. Each call passes a null identifier and 0 bound parameters. IF NOT
        // EXISTS lets create run again on an existing database without error, but it leaves the
        // columns of an existing table as they are.
        override fun create(driver: SqlDriver) =
            QueryResult.Unit.also {
                // No table here declares a primary key or UNIQUE constraint, so rows with the same
                // id are kept side by side rather than rejected or replaced.
                driver.execute(
                    null,
                    """CREATE TABLE IF NOT EXISTS tracks (
    id                  INTEGER NOT NULL,
    name                TEXT    NOT NULL,
    file_name           TEXT    NOT NULL,
    path                TEXT    NOT NULL,
    author              TEXT    NOT NULL,
    image               TEXT,
    md5                 TEXT,
    content_type        TEXT NOT NULL,
    file_type           TEXT    NOT NULL,
    file_size_bytes     INTEGER             NOT NULL,
    shop_id             INTEGER             NOT NULL,
    uploaded_by_user    INTEGER  NOT NULL,
    like_status         INTEGER NOT NULL,
    object_code         TEXT    NOT NULL
)""",
                    0
                )
                // track_ids is a single TEXT column, so however a playlist's track list is
                // encoded, the adapters passed to ScheduleQueries must read and write it
                // consistently.
                driver.execute(
                    null,
                    """CREATE TABLE IF NOT EXISTS playlists(
    id              INTEGER NOT NULL ,
    content_type    TEXT  NOT NULL,
    name            TEXT    NOT NULL,
    image           TEXT,
    track_ids       TEXT NOT NULL,
    object_code     TEXT    NOT NULL
)""",
                    0
                )
                // Each period stores its times twice, as text in start_time_srt and end_time_srt
                // and as integers in starts_at and ends_at. Code that writes one pair must keep
                // the other pair in step.
                driver.execute(
                    null,
                    """CREATE TABLE IF NOT EXISTS periods (
    schedule_id         INTEGER NOT NULL,
    schedule_name       TEXT    NOT NULL,
    date                TEXT    NOT NULL,
    day_of_week         TEXT    NOT NULL,
    day_of_week_id      INTEGER NOT NULL,
    name                TEXT    NOT NULL,
    start_time_srt      TEXT    NOT NULL,
    end_time_srt        TEXT    NOT NULL,
    starts_at           INTEGER NOT NULL,
    ends_at             INTEGER NOT NULL,
    content_volume      INTEGER NOT NULL,
    ads_volume          INTEGER NOT NULL,
    shuffle             INTEGER NOT NULL,
    music_playlist_id   INTEGER NOT NULL,
    video_playlist_id   INTEGER NOT NULL,
    photo_playlist_id   INTEGER NOT NULL,
    object_code         TEXT    NOT NULL
)""",
                    0
                )
                // Each ads point links to a track through track_id only, with no foreign key, so
                // deleting a track leaves its points in place.
                driver.execute(
                    null,
                    """CREATE TABLE IF NOT EXISTS ads_tracks_points (
    name                TEXT                NOT NULL,
    interrupt_content   INTEGER  NOT NULL,
    time                TEXT                NOT NULL,
    date                TEXT                NOT NULL,
    starts_at           INTEGER             NOT NULL,
    track_id            INTEGER             NOT NULL,
    file_type           TEXT    NOT NULL,
    object_code         TEXT                NOT NULL
)""",
                    0
                )
            }

        // Runs no SQL. Because create only adds missing tables, changing a column requires raising
        // version and adding the statements here, or existing databases keep the old layout.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion
        ) = QueryResult.Unit

        override val version: Long
            get() = 1
    }
}
