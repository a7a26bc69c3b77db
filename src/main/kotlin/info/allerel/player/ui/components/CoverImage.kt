/*
 * Shows a cover picture loaded asynchronously through Coil, cropped to a set aspect ratio and
 * clipped to rounded corners. The same default painter covers loading, failure and a missing URL.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import info.allerel.player.Dimens.Padding
import info.allerel.player.Drawables.Image
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade


@Composable
fun CoverImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    defaultPainter: Painter = Image.playlistPlaceHolder,
    cornerRadius: Dp = Padding.medium,
    aspectRatio: Float = 1f
) {
    // The request uses the platform context from the composition, and a null imageUrl becomes null
    // data, which Coil answers with the fallback painter.
    val request = ImageRequest.Builder(LocalPlatformContext.current)
        .data(imageUrl)
        .crossfade(true)
        .build()

    // Sizing comes before clipping so the rounded shape cuts the sized box; with the default 1f
    // the cover is square and Crop trims the overflow.
    AsyncImage(
        model = request,
        error = defaultPainter,
        placeholder = defaultPainter,
        fallback = defaultPainter,
        modifier = modifier.aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(cornerRadius)),
        contentScale = ContentScale.Crop,
        contentDescription = null
    )
}
