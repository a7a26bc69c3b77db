/*
 * Exposes the six like, dislike, previous and next icons through one object; each getter reads
 * Res.drawable again on every access, so no reference is cached here.
 */
package info.allerel.player.generated.resources

import info.allerel.player.Res
import org.jetbrains.compose.resources.DrawableResource

/** The player controls' icons. */
object Drawables {
    val like: DrawableResource get() = Res.drawable.like
    val likeFilled: DrawableResource get() = Res.drawable.likeFilled
    val dislike: DrawableResource get() = Res.drawable.dislike
    val dislikeFilled: DrawableResource get() = Res.drawable.dislikeFilled
    val previous: DrawableResource get() = Res.drawable.previous
    val next: DrawableResource get() = Res.drawable.next
}
