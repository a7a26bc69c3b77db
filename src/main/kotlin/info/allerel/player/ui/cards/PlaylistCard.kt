/*
 * Renders one playlist as a tappable tile: a cover image with a 40dp badge in its bottom-right
 * corner, then the playlist name and its count-and-size text. The whole column is the touch
 * target, and a tap hands the same PlaylistInfo back through onClick. The badge style is chosen
 * from playlist.isActive.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.components.CoverImage

@Composable
fun PlaylistCard(
    playlist: PlaylistInfo,
    modifier: Modifier = Modifier,
    onClick: (PlaylistInfo) -> Unit
) {
    // Clip comes before clickable, so the press ripple is also clipped to the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.Corner.medium))
            .clickable { onClick(playlist) }
    ) {
        // The Box stacks the badge on top of the cover, and full width makes BottomEnd line up
        // with the cover's right edge.
        Box(modifier = Modifier.fillMaxWidth()) {
            CoverImage(Modifier.fillMaxWidth(), playlist.image)

            // Corner badge: highlighted for the active playlist, plain otherwise
            if (playlist.isActive) {
                // The active badge is an accent-coloured circle with the headphone icon tinted for
                // contrast; a null contentDescription marks it as decorative for screen readers.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .size(40.dp)
                        .background(
                            color = AppColors.accent,
                            shape = CircleShape
                        ),
                ) {
                    Icon(
                        painter = Drawables.Icon.headphone,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = AppColors.Icons.onAccent
                    )
                }

            } else {
                // The inactive badge draws the play drawable untinted and with no background,
                // using the same padding and size so both badges sit in the same spot.
                Image(
                    painter = Drawables.Icon.play,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .size(40.dp)
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        // With maxLines = 1, a long name stays on one line, so tiles keep the same height.
        Text(
            text = playlist.name,
            modifier = Modifier.padding(horizontal = 8.dp),
            style = AppTypography.Label.large,
            color = AppColors.Text.primary,
            maxLines = 1
        )
        Spacer(modifier = Modifier.size(4.dp))
        // No line limit is set here, so this text can wrap to more lines.
        Text(
            text = playlist.countAndSize,
            modifier = Modifier.padding(horizontal = 8.dp),
            style = AppTypography.Body.small,
            color = AppColors.Text.secondary
        )
        // This bottom gap keeps the text off the clipped edge while still falling inside the
        // tappable area.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
