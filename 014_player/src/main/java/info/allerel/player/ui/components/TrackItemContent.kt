package info.allerel.player.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.Track
import info.allerel.player.ui.EventHandler

class TrackItemContent(
    private val tracks: List<Track>,
    private val eventHandler: EventHandler,
    private val selectedId: MutableState<Long?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val track = tracks[index]
        TrackRow(
            track = track,
            isSelected = track.id == selectedId.value,
            onClick = { eventHandler.onEvent(PlayerIntent.TrackClicked(track)) },
        )
    }
}
