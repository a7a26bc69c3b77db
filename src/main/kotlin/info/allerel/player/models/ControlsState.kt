/*
 * Immutable snapshot of player control flags; every field defaults to false or LikeStatus.NONE.
 */
package info.allerel.player.models

data class ControlsState(
  val preparing: Boolean = false,
  val likeStatus: LikeStatus = LikeStatus.NONE,
  val likeDislikeEnabled: Boolean = false,
  val dislikeLoading: Boolean = false,
  val likeLoading: Boolean = false,
  val prevNextEnable: Boolean = false
)
