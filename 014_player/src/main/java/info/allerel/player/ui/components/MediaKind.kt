package info.allerel.player.ui.components

import info.allerel.player.Res
import info.allerel.player.models.AvailabilityState
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.ContentType
import org.jetbrains.compose.resources.StringResource

enum class MediaKind(
    val label: StringResource,
    val mapper: ((ContentTabState) -> AvailabilityState)? = null,
    val contentType: ContentType? = null,
    val drawable: StringResource? = null,
    val description: StringResource? = null,
    val background: StringResource? = null,
) {
    Music(label = Res.string.music),
    Video(
        label = Res.string.video,
        mapper = { it.videoAvailable },
        contentType = ContentType.VIDEO,
        drawable = Res.string.videoDrawable,
        description = Res.string.videoDescription,
        background = Res.string.videoBackground,
    ),
    Photo(
        label = Res.string.photo,
        mapper = { it.photoAvailable },
        contentType = ContentType.PHOTO,
        drawable = Res.string.photoDrawable,
        description = Res.string.photoDescription,
        background = Res.string.photoBackground,
    );

    companion object {
        fun fromContentType(type: ContentType): MediaKind = when (type) {
            ContentType.VIDEO -> Video
            ContentType.PHOTO -> Photo
            else -> Music
        }
    }

}
