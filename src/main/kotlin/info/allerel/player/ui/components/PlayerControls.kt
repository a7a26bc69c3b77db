/*
 * Renders a row of five player controls (dislike, previous, play/stop, next, like) and turns each
 * tap into a PlayerIntent sent through eventHandler. The local helper functions close over
 * isPlaying and state, so icons, labels and enabled flags are rebuilt from those parameters on
 * every recomposition. The outer like and dislike slots sit in fixed-size boxes that show a
 * loading indicator instead of the button while that action's loading flag is true.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.generated.resources.Drawables
import info.allerel.player.models.ControlsState
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.PlayerIntent
import info.allerel.player.ui.EventHandler
import org.jetbrains.compose.resources.painterResource

@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    eventHandler: EventHandler,
    isPlaying: Boolean,
    state: ControlsState,
) {
    // A new DislikeClicked is constructed on each tap. This handler is wired to the dislike
    // button.
    fun sendResetEvent() {
        eventHandler.send(PlayerIntent.DislikeClicked())
    }

    // The intent is chosen from isPlaying as captured at this composition: while playing, a tap
    // sends StopClicked, otherwise PlayClicked.
    fun sendToggleEvent() {
        if (isPlaying) {
            eventHandler.send(PlayerIntent.StopClicked)
        } else {
            eventHandler.send(PlayerIntent.PlayClicked)
        }
    }

    // Sends PreviousClicked. This handler backs the previous button.
    fun sendSkipEvent() {
        eventHandler.send(PlayerIntent.PreviousClicked)
    }

    fun sendFavoriteEvent() {
        eventHandler.send(PlayerIntent.LikeClicked())
    }

    // Sends NextClicked. This handler backs the next button.
    fun sendRepeatEvent() {
        eventHandler.send(PlayerIntent.NextClicked)
    }

    // The BoxScope receiver is what allows Modifier.align to centre this button in the dislike
    // Box. likeButton has no such receiver, so its button is not aligned this way.
    @Composable
    fun BoxScope.toggleLikeButton() {
        ControlTooltip(AppStrings.dislike) {
            // The filled icon appears only for DISLIKED. LIKED and any other status show the
            // outline icon.
            val icon = if (state.likeStatus == LikeStatus.DISLIKED) {
                Drawables.dislikeFilled
            } else {
                Drawables.dislike
            }
            ControlButton(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(icon),
                enabled = state.likeDislikeEnabled,
                onClick = ::sendResetEvent,
            )
        }
    }

    @Composable
    fun likeButton() {
        ControlTooltip(AppStrings.like) {
            val icon = if (state.likeStatus == LikeStatus.LIKED) {
                Drawables.likeFilled
            } else {
                Drawables.like
            }
            ControlButton(
                painter = painterResource(icon),
                enabled = state.likeDislikeEnabled,
                onClick = ::sendFavoriteEvent,
            )
        }
    }

    @Composable
    fun shuffleButton() {
        // Previous and next are both gated by the same prevNextEnable flag.
        ControlTooltip(AppStrings.previous) {
            ControlButton(
                painter = painterResource(Drawables.previous),
                enabled = state.prevNextEnable,
                onClick = ::sendSkipEvent,
            )
        }
    }

    @Composable
    fun repeatButton() {
        ControlTooltip(AppStrings.next) {
            ControlButton(
                painter = painterResource(Drawables.next),
                enabled = state.prevNextEnable,
                onClick = ::sendRepeatEvent,
            )
        }
    }

    @Composable
    fun playPauseButton() {
        // The label follows the same flag as sendToggleEvent. For example, while playing the
        // tooltip reads stop and a tap sends StopClicked.
        val label = if (isPlaying) {
            AppStrings.stop
        } else {
            AppStrings.play
        }
        ControlTooltip(label) {
            PlayPauseButton(
                isPlaying = isPlaying,
                enabled = !state.preparing,
                onClick = ::sendToggleEvent,
            )
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slot has a fixed size, so its footprint in the SpaceEvenly row is the same whether
        // the 24dp indicator or the button is shown.
        Box(
            modifier = Modifier.size(Dimens.controlSize)
        ) {
            if (state.dislikeLoading) {
                LoadingIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center)
                )
            } else {
                toggleLikeButton()
            }
        }
        shuffleButton()
        playPauseButton()
        repeatButton()
        // This mirrors the dislike slot, but is driven by likeLoading and shows likeButton.
        Box(
            modifier = Modifier.size(Dimens.controlSize)
        ) {
            if (state.likeLoading) {
                LoadingIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center)
                )
            } else {
                likeButton()
            }
        }
    }
}
