/*
 * Shows one photo cropped to fill its box and, when the path changes, preloads the new image at
 * the box's pixel size before fading it in over the old one. Two remembered states hold the path
 * being shown and the outgoing path, and an Animatable drives the new image's alpha from 0 to 1
 * while the old image stays drawn underneath. Crossfade settings are read from the injected
 * repository, and preload failures are sent to the injected logger without changing the photo on
 * screen.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.size.Precision
import info.allerel.player.domain.MediaRepository
import info.allerel.player.domain.getCrossfadeDurationMs
import info.allerel.player.domain.getPhotoDurationSeconds
import info.allerel.player.domain.isCrossfadeEnabled
import info.allerel.player.utils.AppLogger
import org.koin.compose.koinInject
import kotlin.math.min

@Composable
public fun CrossfadePhotoImage(
    localPath: String,
    modifier: Modifier = Modifier,
) {
    val repository: MediaRepository = koinInject()
    val logger: AppLogger = koinInject()
    val context = LocalPlatformContext.current
    val loader = SingletonImageLoader.get(context)
    BoxWithConstraints(modifier = modifier) {
        val boxWidth = constraints.maxWidth
        val boxHeight = constraints.maxHeight
        // Starts at the first localPath, so the effect's first run takes the equal-path branch and
        // shows it with no fade.
        val currentPath = remember { mutableStateOf<String?>(localPath) }
        val previousPath = remember { mutableStateOf<String?>(null) }
        val fade = remember { Animatable(1f) }
        // Restarts whenever localPath changes, cancelling any unfinished preload or fade from the
        // previous run.
        LaunchedEffect(localPath) {
            // Same path as shown: drop any outgoing layer and show the photo at full opacity.
            if (localPath == currentPath.value) {
                previousPath.value = null
                fade.snapTo(1f)
                return@LaunchedEffect
            }
            // An empty path keeps the current photo.
            if (localPath.isEmpty()) {
                return@LaunchedEffect
            }
            // Preload the new image at the box size before switching to it
            val request =
                ImageRequest
                    .Builder(context)
                    .data(localPath)
                    .size(boxWidth, boxHeight)
                    .precision(Precision.INEXACT)
                    .build()
            val result = loader.execute(request)
            // On failure no state is swapped, so the old photo stays visible.
            if (result is ErrorResult) {
                logger.logError("CrossfadePhotoImage: failed to preload $localPath: ${result.throwable.message}")
                return@LaunchedEffect
            }
            val enabled = repository.isCrossfadeEnabled()
            // The crossfade never lasts longer than the time a photo is shown
            val durationMs =
                if (!enabled) {
                    0
                } else {
                    val crossfadeMs = repository.getCrossfadeDurationMs()
                    // Example: a 3000 ms crossfade with 2 s photos gives min(3000, 2000) = 2000
                    // ms.
                    val slideshowMs = repository.getPhotoDurationSeconds() * 1000
                    min(crossfadeMs, slideshowMs)
                }
            // The shown path must be copied into previousPath before it is overwritten.
            previousPath.value = currentPath.value
            currentPath.value = localPath
            // Disabled or zero duration means an instant swap with no outgoing layer.
            if (durationMs <= 0) {
                previousPath.value = null
                return@LaunchedEffect
            }
            // Starts the new image fully transparent above the old one.
            fade.snapTo(0f)
            fade.animateTo(1f, animationSpec = tween(durationMillis = durationMs, easing = LinearEasing))
            // Once the fade completes, the old layer is removed.
            previousPath.value = null
        }
        val showingPath = currentPath.value
        val fromPath = previousPath.value
        // Drawn first so it sits beneath the fading-in image.
        if (fromPath != null) {
            AsyncImage(
                model = fromPath,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        AsyncImage(
            model = showingPath,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = fade.value,
        )
    }
}
