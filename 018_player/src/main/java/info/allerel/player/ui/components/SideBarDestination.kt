package info.allerel.player.ui.components

import info.allerel.player.Res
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
        icon = Res.drawable.photo,
        label = Res.string.photo
    )
    /** Music destination. */
    data object Music : SideBarDestination(
        routing = MainRouting.Music,
        icon = Res.drawable.music,
        label = Res.string.music
    )
    /** Video destination. */
    data object Video : SideBarDestination(
        routing = MainRouting.Video,
        icon = Res.drawable.video,
        label = Res.string.video
    )
    /** Object destination. */
    data object Objects: SideBarDestination(
        routing = MainRouting.Objects,
        icon = Res.drawable.objects,
        label = Res.string.objects
    )
    /** License destination. */
    data object License: SideBarDestination(
        routing = MainRouting.License,
        icon = Res.drawable.license,
        label = Res.string.license
    )
    /** Content destination. */
    data object Content: SideBarDestination(
        routing = MainRouting.Content,
        icon = Res.drawable.content,
        label = Res.string.music
    )
    /** Settings destination. */
    data object Settings: SideBarDestination(
        routing = MainRouting.Settings,
        icon = Res.drawable.settings,
        label = Res.string.settings
    )
    /** Player. */
    data object Player: SideBarDestination(
        routing = MainRouting.Player,
        icon = Res.drawable.music,
        label = Res.string.player
    )
    /** Player. */
    data object PlayerSideBar: SideBarDestination(
        routing = MainRouting.Player,
        icon = Res.drawable.player,
        label = Res.string.player
    )
}
