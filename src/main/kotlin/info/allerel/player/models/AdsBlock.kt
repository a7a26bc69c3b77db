/*
 * Immutable value for a named block of ads tracks with schedule fields.
 */
package info.allerel.player.models

data class AdsBlock(
    val name: String,
    val interruptContent: Boolean,
    val time: String,
    val date: String,
    val tracks: List<Track>,
    val startsAt: Long
)
