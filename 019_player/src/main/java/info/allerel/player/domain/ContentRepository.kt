package info.allerel.player.domain

import info.allerel.player.models.AdsTrackPoint
import info.allerel.player.models.ContentItem
import info.allerel.player.models.ContentType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PeriodEntity
import info.allerel.player.models.PlaylistEntity
import info.allerel.player.models.Track
import info.allerel.player.models.TrackEntity

interface ContentRepository {
    suspend fun getAllTracks(): List<TrackEntity>
    suspend fun getTrack(ownerId: String, trackId: Long): TrackEntity?
    suspend fun getTracksByIds(ownerId: String, trackIds: List<Long>): List<TrackEntity?>
    suspend fun getTracksByType(ownerId: String, contentType: ContentType): List<TrackEntity>
    suspend fun setLikeStatus(ownerId: String, trackId: Long, likeStatus: LikeStatus)
    suspend fun getPlaylist(ownerId: String, playlistId: Long): PlaylistEntity?
    suspend fun getPlayLogs(ownerId: String): List<PeriodEntity>
    suspend fun getPlayLog(ownerId: String, trackId: Long): PeriodEntity?
    suspend fun getAdsTrackPoints(ownerId: String, trackId: Long, playlistId: Long): List<AdsTrackPoint>
    /**
     * Queried by shop rather than by owner, unlike the other lookups.
     */
    suspend fun getAdsTrackPointsForShop(shopId: String): List<AdsTrackPoint>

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
    suspend fun insertContent(content: ContentItem)
    suspend fun insertContents(contents: List<ContentItem>)
    suspend fun getContents(): List<ContentItem>
    suspend fun deleteContents(contents: List<ContentItem>)
    /**
     * The clear flag decides whether existing contents are dropped before the update.
     */
    suspend fun updateContents(contents: List<ContentItem>, clear: Boolean)
    suspend fun deleteAllContent()
}
