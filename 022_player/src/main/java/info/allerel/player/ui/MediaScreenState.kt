/*
 * Immutable media screen state whose defaults mean no content, no title and an empty track.
 */
package info.allerel.player.ui

import info.allerel.player.ScreenState
import info.allerel.player.models.ContentType
import info.allerel.player.models.Track

data class MediaScreenState(
    val contentType: ContentType? = null,
    val uploadByUser: Boolean = false,
    val title: String = "",
    val track: Track = Track.empty(),
) : ScreenState() {

    /**
     * A no-argument copy() returns a new instance with identical values.
     */
    override fun copyState(): ScreenState = copy()

}
