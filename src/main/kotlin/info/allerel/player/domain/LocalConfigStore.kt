/*
 * Declares the local store of tracks, playlists, play logs, ad points and pending reports. The
 * schedule and playback code read it and replace it per owner. Most lookups take an owner id
 * first. replaceAllTracks swaps one owner's whole set in a single call. The content calls keep the
 * stored report entries, and updateContents marks them as in progress.
 */
package info.allerel.player.domain

import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ContentType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity

interface LocalConfigStore {
    suspend fun getAllTracks(): List<TrackEntity>
    /**
     * Null when the owner has no such track; callers skip such ids.
     */
    suspend fun getTrack(ownerId: String, trackId: Long): TrackEntity?
    suspend fun getTracksByIds(ownerId: String, trackIds: List<Long>): List<TrackEntity>
    suspend fun getTracksByType(ownerId: String, contentType: ContentType): List<TrackEntity>
    suspend fun setLikeStatus(ownerId: String, trackId: Long, likeStatus: LikeStatus)
    suspend fun getPlaylistById(ownerId: String, playlistId: Long): PlaylistEntity?
    suspend fun getPlayLogs(ownerId: String): List<PeriodEntity>
    /**
     * Null when no stored period covers the given time.
     */
    suspend fun findPeriodByTime(ownerId: String, time: Long): PeriodEntity?
    suspend fun getAdsTrackPoints(ownerId: String, from: Long, to: Long): List<AdsTrackPoint>
    /**
     * Queried by shop rather than by owner, unlike the other lookups.
     */
    suspend fun getAdsTrackPointsForShop(shopId: String): List<AdsTrackPoint>

    /**
     * Takes no owner id, unlike the replace and lookup calls.
     */
    suspend fun clearTracks()
    /**
     * Replaces one owner's tracks together with the playlists, play logs and ad points that refer
     * to them.
     */
    suspend fun replaceAllTracks(
        ownerId: String,
        tracks: List<Track>,
        playlists: List<PlaylistEntity>,
        playlogs: List<PeriodEntity>,
        adsTrackPoints: List<AdsTrackPoint>,
    )
    suspend fun insertContent(content: PlaylistEntry)
    suspend fun insertContents(contents: List<PlaylistEntry>)
    suspend fun getContents(): List<PlaylistEntry>
    suspend fun deleteContents(contents: List<PlaylistEntry>)
    /**
     * Sets the in-progress flag of the given stored reports.
     */
    suspend fun updateContents(contents: List<PlaylistEntry>, inProgress: Boolean)
    suspend fun deleteAllContent()
}
