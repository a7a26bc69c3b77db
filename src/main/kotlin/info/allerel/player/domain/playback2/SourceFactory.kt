/*
 * Creates a playback source per content type; warmUp defaults to doing nothing.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.models.ContentType

interface SourceFactory {
    fun createSource(type: ContentType): PlaybackController
    suspend fun warmUp() {
        // Default no-op
    }
}
