/*
 * Wraps a receiver as a six-argument function that builds a PlaylistEntity by passing every
 * argument unchanged to SqlPlaybackRepository.playlistsMapper.
 */
package info.allerel.player.cache2

import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistEntity
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The superclass gets arity 6, the owner class, the target name and its JVM descriptor, whose
 * parameter order matches invoke's.
 */
internal class PlaylistEntityMapperRef(
    receiver: Any?,
) : FunctionReferenceImpl(
    6,
    receiver,
    SqlPlaybackRepository::class.java,
    "playlistsMapper",
    "playlistsMapper(JLinfo/allerel/player/models/ContentType;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;)Linfo/allerel/player/models/PlaylistEntity;",
    0,
), Function6<Long, ContentType, String, String?, List<Long>, String, PlaylistEntity> {
    /**
     * The receiver is cast on every call, so a receiver of another type throws here, not when the
     * object is built.
     */
    override operator fun invoke(
        playlistId: Long,
        type: ContentType,
        name: String,
        image: String?,
        tracks: List<Long>,
        description: String,
    ): PlaylistEntity = (receiver as SqlPlaybackRepository).playlistsMapper(
        playlistId,
        type,
        name,
        image,
        tracks,
        description,
    )
}
