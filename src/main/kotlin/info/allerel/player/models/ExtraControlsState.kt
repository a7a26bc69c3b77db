/*
 * Immutable pair of extra control flags, both false by default.
 */
package info.allerel.player.models

data class ExtraControlsState(
  val configurationUpdating: Boolean = false,
  val changeVolumeAvailable: Boolean = false
)
