/*
 * Fixes the tab order as music, video and photo, each paired with the string resource used as its
 * label.
 */
package info.allerel.player.ui.cards

import info.allerel.player.Res
import org.jetbrains.compose.resources.StringResource as C

// Tabs with their title resources
enum class TabPage(val label: C) {
    MUSIC(Res.string.music),
    VIDEO(Res.string.video),
    PHOTO(Res.string.photo)
}
