package info.allerel.player.domain.factory

import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.scope.ScopeProvider
import kotlinx.coroutines.flow.SharedFlow

/** The objects' playback sessions, one per object code. */
typealias PlaybackFactory = ScopeProvider

/** The session of the object (opened on first use). */
fun PlaybackFactory.create(code: String): Player = resolve(code)

/** The codes of the sessions that were closed (object switched, logged out). */
val PlaybackFactory.releasedCodes: SharedFlow<String> get() = events
