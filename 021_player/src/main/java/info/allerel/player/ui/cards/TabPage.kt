package info.allerel.player.ui.cards

import info.allerel.player.AppComponent
import org.jetbrains.a.a.C

// Tabs with their title resources
enum class TabPage(val label: C) {
    /**
     * Each label is built once, when the enum class is first initialised.
     */
    MUSIC(AppComponent.Resources.Music()),
    VIDEO(AppComponent.Resources.Video()),
    PHOTO(AppComponent.Resources.Photo())
}
