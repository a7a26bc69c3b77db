/*
 * Contract for navigation entries, which must each expose a name string.
 */
package info.allerel.player.ui.navigation

interface NavigationItem {
    val name: String
}
