/*
 * One schedule row holding a block name, its track names, an interrupt flag, and time and date as
 * text.
 */
package info.allerel.player.ui.ads

data class AdsScheduleItem(
    val blockName: String,
    val trackNames: List<String>,
    val interruptContent: Boolean,
    val time: String,
    val date: String,
)
