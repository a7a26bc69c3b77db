/*
 * A function object that forwards each VolumeUpdate to the wrapper's applyCoreAudioVolume.
 */
package info.allerel.player.mpv

import info.allerel.player.volume.VolumeUpdate

internal class QClosure(private val target: MpvWrapper) : (VolumeUpdate) -> Unit {
  override fun invoke(update: VolumeUpdate) = target.applyCoreAudioVolume(update)
}
