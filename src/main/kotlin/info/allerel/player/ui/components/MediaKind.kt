/*
 * Lists the three content tabs and the resources each one shows. Video and Photo each carry a
 * mapper that picks their availability from ContentTabState, plus their ContentType and their
 * drawable, description and background resources. Music has only a label, so those fields are null
 * for it.
 */
package info.allerel.player.ui.components

import info.allerel.player.AppStrings
import info.allerel.player.models.AvailabilityState
import info.allerel.player.models.ContentTabState
import info.allerel.player.models.ContentType
import org.jetbrains.compose.resources.StringResource as C

enum class MediaKind(
    val label: C,
    val mapper: ((ContentTabState) -> AvailabilityState)? = null,
    val contentType: ContentType? = null,
    val drawable: C? = null,
    val description: C? = null,
    val background: C? = null,
) {
    Music(label = AppStrings.Container.musicLabel()),
    Video(
        label = AppStrings.Container.videoLabel(),
        mapper = { it.videoAvailable },
        contentType = ContentType.VIDEO,
        drawable = AppStrings.Container.videoDrawable(),
        description = AppStrings.Container.videoDescription(),
        background = AppStrings.Container.videoBackground(),
    ),
    Photo(
        label = AppStrings.Container.photoLabel(),
        mapper = { it.photoAvailable },
        contentType = ContentType.PHOTO,
        drawable = AppStrings.Container.photoDrawable(),
        description = AppStrings.Container.photoDescription(),
        background = AppStrings.Container.photoBackground(),
    );

    /** The tab's title. */
    val title: C get() = label

    companion object {
        /**
         * Any type other than VIDEO or PHOTO falls back to Music. Since Music.contentType is null,
         * Music never maps back to a type.
         */
        fun fromContentType(type: ContentType): MediaKind = when (type) {
            ContentType.VIDEO -> Video
            ContentType.PHOTO -> Photo
            else -> Music
        }
    }

}
