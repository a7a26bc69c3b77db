/*
 * A suspend function object that ignores its scope argument and hands its one stored event to its
 * one listener through onEvent.
 */
package info.allerel.player.mpv

import info.allerel.player.domain.playback.event.PlaybackEvent
import info.allerel.player.domain.playback.event.PlaybackEvents
import kotlinx.coroutines.CoroutineScope

internal class EventDispatchCoroutine(
  private val listener: PlaybackEvents,
  private val event: PlaybackEvent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    listener.onEvent(event)
  }
}
