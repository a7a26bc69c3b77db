package info.allerel.player.mpv

import info.allerel.player.domain.playback2.NativePlayer.NativePlayerEvent
import info.allerel.player.domain.playback2.NativePlayer.NativePlayerListener
import kotlinx.coroutines.CoroutineScope

internal class EventDispatchCoroutine(
  private val listener: NativePlayerListener,
  private val event: NativePlayerEvent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    listener.onEvent(event)
  }
}
