/*
 * Fixed lists of side bar destinations in their listed order. Two aliases pick the full and
 * reduced lists, and an object returns the main and compact lists.
 */
package info.allerel.player.ui.components

val mainMenu: List<SideBarDestination> = listOf(
    SideBarDestination.Player,
    SideBarDestination.License,
    SideBarDestination.Content,
    SideBarDestination.Settings,
    SideBarDestination.Objects
)

/**
 * Same entries as mainMenu minus License and Objects, in the same order.
 */
val compactMenu: List<SideBarDestination> = listOf(
    SideBarDestination.Player,
    SideBarDestination.Content,
    SideBarDestination.Settings
)

/**
 * Uses PlayerSideBar, which shares MainRouting.Player with Player but has its own icon.
 */
val fullMenu: List<SideBarDestination> = listOf(
    SideBarDestination.PlayerSideBar,
    SideBarDestination.Music,
    SideBarDestination.Video,
    SideBarDestination.Photo,
    SideBarDestination.Objects,
    SideBarDestination.License,
    SideBarDestination.Settings,
)

val reducedMenu: List<SideBarDestination> = listOf(
    SideBarDestination.PlayerSideBar,
    SideBarDestination.Music,
    SideBarDestination.Video,
    SideBarDestination.Photo,
    SideBarDestination.Settings,
)

/** The side bar's menu: a demo object's has no objects and licence items. */
val sideBarItems: List<SideBarDestination> = fullMenu

val demoSideBarItems: List<SideBarDestination> = reducedMenu

/** The bottom bar's menus. */
object SideBarMenus {
    /**
     * Returns the same list instance on each call, not a copy.
     */
    fun getMainMenu(): List<SideBarDestination> = mainMenu

    fun getCompactMenu(): List<SideBarDestination> = compactMenu
}
