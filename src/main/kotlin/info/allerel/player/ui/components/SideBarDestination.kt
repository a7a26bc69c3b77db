package info.allerel.player.ui.components

import info.allerel.player.Resources
import info.allerel.player.Texts
import info.allerel.player.ui.navigation.MainRouting

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * Describe all side bar destinations.
 *
 * @property [routing] type of routing where user will navigate by pressing this destination item.
 * @property [icon] resource identifier for drawable icon.
 * @property [label] resource identifier for label string.
 */
sealed class SideBarDestination(
    val routing: MainRouting,
    val icon: DrawableResource,
    val label: StringResource
) {

    /** Photo destination. */
    data object Photo : SideBarDestination(
        routing = MainRouting.Photo,
        icon = Resources.Drawables.Icons.photo,
        label = Texts.Labels.photo
    )
    /** Music destination. */
    data object Music : SideBarDestination(
        routing = MainRouting.Music,
        icon = Resources.Drawables.Icons.music,
        label = Texts.Labels.music
    )
    /** Video destination. */
    data object Video : SideBarDestination(
        routing = MainRouting.Video,
        icon = Resources.Drawables.Icons.video,
        label = Texts.Labels.video
    )
    /** Object destination. */
    data object Objects: SideBarDestination(
        routing = MainRouting.Objects,
        icon = Resources.Drawables.Icons.objects,
        label = Texts.Labels.objects
    )
    /** License destination. */
    data object License: SideBarDestination(
        routing = MainRouting.License,
        icon = Resources.Drawables.Icons.license,
        label = Texts.Labels.license
    )
    /** Content destination. */
    data object Content: SideBarDestination(
        routing = MainRouting.Content,
        icon = Resources.Drawables.Icons.content,
        label = Texts.Labels.music
    )
    /** Settings destination. */
    data object Settings: SideBarDestination(
        routing = MainRouting.Settings,
        icon = Resources.Drawables.Icons.settings,
        label = Texts.Labels.settings
    )
    /** Player. */
    data object Player: SideBarDestination(
        routing = MainRouting.Player,
        icon = Resources.Drawables.Icons.music,
        label = Texts.Labels.player
    )
    /** Player. */
    data object PlayerSideBar: SideBarDestination(
        routing = MainRouting.Player,
        icon = Resources.Drawables.Icons.player,
        label = Texts.Labels.player
    )
}
