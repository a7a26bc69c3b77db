/*
 * Exposes three drawable resources from the generated Res holder, and each getter reads
 * Res.drawable again on every access.
 */
package info.allerel.player.resources.generated

import info.allerel.player.Res
import org.jetbrains.compose.resources.DrawableResource

/** The extra controls' icons. */
object Drawables {
    val schedule: DrawableResource get() = Res.drawable.schedule
    val ads: DrawableResource get() = Res.drawable.ads
    val updateSchedule: DrawableResource get() = Res.drawable.updateSchedule
}
