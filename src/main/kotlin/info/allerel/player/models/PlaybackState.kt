/*
 * Immutable snapshot of preparation flags, the active unit per content type, and types awaiting
 * download.
 */
package info.allerel.player.models

data class PlaybackState(val preparing: Boolean = false, val launched: Boolean = false, val periodNotFound: Boolean = false, val activeUnits: Map<ContentType, PlaybackUnit> = mapOf(), val waitingDownload: List<ContentType> = listOf())
