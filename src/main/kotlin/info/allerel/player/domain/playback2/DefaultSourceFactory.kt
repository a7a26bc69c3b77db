/*
 * Picks a playback source per content type: photos get a QueuePlayer over the repository, any
 * other type a PlaybackController2 built from the type and Koin scope.
 */
package info.allerel.player.domain.playback2

import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ContentType
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.scope.Scope

class DefaultSourceFactory(
    private val repository: PlaybackRepository,
    private val scope: Scope,
) : SourceFactory {
    // The settings store, by the name this class reads it by
    private typealias PlaybackRepository = PlayerSettings

    /**
     * Resolved from the scope, under a lock, on first access; warmUp is its only use here.
     */
    private val player by lazy(SYNCHRONIZED) { scope.get<NativePlayerProvider>() }

    override suspend fun warmUp() {
        player.release()
    }

    override fun createSource(type: ContentType): PlaybackController {
        return if (type == ContentType.PHOTO) {
            QueuePlayer(repository)
        } else {
            PlaybackController2(type, scope)
        }
    }
}
