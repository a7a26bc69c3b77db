/*
 * Turns a SqlPlaybackRepository receiver into a fourteen-argument function that maps one track
 * row's values to a TrackEntity by handing them, in the same order, to trackEntityMapper.
 */
package info.allerel.player.cache2

import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.TrackEntity
import kotlin.jvm.functions.Function14
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 14, the owner class, the method name and its JVM descriptor go to the superclass; the
 * descriptor lists the parameters in the same order as the Function14 type arguments, with
 * playCount, duration and isHq as J, J and Z.
 */
internal class TrackEntityMapperRef1(
    receiver: Any?,
) : FunctionReferenceImpl(
    14,
    receiver,
    SqlPlaybackRepository::class.java,
    "trackEntityMapper",
    "trackEntityMapper(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Linfo/allerel/player/models/ContentType;Linfo/allerel/player/models/FileType;JJZLinfo/allerel/player/models/LikeStatus;Ljava/lang/String;)Linfo/allerel/player/models/TrackEntity;",
    0,
), Function14<Long, String, String, String, String, String?, String?, ContentType, FileType, Long, Long, Boolean, LikeStatus, String, TrackEntity> {
    /**
     * Only coverUrl and streamingUrl may be null; the receiver cast runs on each call and throws
     * if the receiver is not a SqlPlaybackRepository.
     */
    override operator fun invoke(
        trackId: Long,
        artistName: String,
        albumName: String,
        trackName: String,
        path: String,
        coverUrl: String?,
        streamingUrl: String?,
        contentType: ContentType,
        fileType: FileType,
        playCount: Long,
        duration: Long,
        isHq: Boolean,
        likeStatus: LikeStatus,
        lyricsUrl: String,
    ): TrackEntity = (receiver as SqlPlaybackRepository).trackEntityMapper(
        trackId,
        artistName,
        albumName,
        trackName,
        path,
        coverUrl,
        streamingUrl,
        contentType,
        fileType,
        playCount,
        duration,
        isHq,
        likeStatus,
        lyricsUrl,
    )
}
