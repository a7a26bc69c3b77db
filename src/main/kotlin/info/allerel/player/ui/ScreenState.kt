package info.allerel.player.ui

import info.allerel.player.UiState
import info.allerel.player.models.ContentType
import info.allerel.player.models.Track
import info.allerel.player.models.create

data class MediaScreenState(
    val contentType: ContentType? = null,
    val uploadByUser: Boolean = false,
    val title: String = "",
    val track: Track = Track.create(),
    val playbackStateReceived: Boolean = false,
) : UiState() {

    /**
     * Returns a copy that keeps every field, including playbackStateReceived, rather than
     * resetting them to defaults.
     */
    override fun reset(): UiState = copy()
}

/** The media screen's state under the name its video views take it. */
typealias ScreenState = MediaScreenState
