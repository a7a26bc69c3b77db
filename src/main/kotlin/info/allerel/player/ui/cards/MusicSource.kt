package info.allerel.player.ui.cards

import info.allerel.player.Res
import org.jetbrains.compose.resources.StringResource

// Pages of the music section with their title resources: own music first, then stock music
enum class MusicSource(val label: StringResource) {
    OWN(Res.string.ownMusicTitle),
    STOCK(Res.string.stockMusicTitle)
}
