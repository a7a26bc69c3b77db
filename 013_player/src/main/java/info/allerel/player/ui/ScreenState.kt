package info.allerel.player.ui

import info.allerel.player.UiState
import info.allerel.player.models.ContentType
import info.allerel.player.models.Track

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
    override fun toBaseState() = copy()
}
