/*
 * Picks the file to play for the current media item and passes it to VideoScreen. It gets both
 * repositories from Koin and looks up the current item's photo, then takes that photo's primary
 * and secondary files.
 */
package info.allerel.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.domain.MediaRepository
import info.allerel.player.domain.currentItem
import info.allerel.player.domain.media.primaryFile
import info.allerel.player.domain.media.secondaryFile
import info.allerel.player.domain.repository.PhotoRepository
import info.allerel.player.domain.repository.findPhoto
import info.allerel.player.models.ContentType
import org.koin.compose.koinInject

@Composable
fun VideoScreenNative(
    state: ScreenState,
    windowHandle: Long,
    onPopBackStack: () -> Unit,
) {
    val mediaRepository = koinInject<MediaRepository>()
    val photoRepository = koinInject<PhotoRepository>()

    // Read on every recomposition; only its code decides whether the photo lookup below runs
    // again.
    val currentItem = mediaRepository.currentItem()
    val photo = remember(currentItem.code) { photoRepository.findPhoto(mediaRepository.currentItem().code) }
    // Both files are recomputed only when the looked-up photo changes, so a recomposition with the
    // same item code reuses them.
    val primaryFile = remember(photo) { photo.primaryFile() }
    val secondaryFile = remember(photo) { photo.secondaryFile() }

    // Keyed on content type and the current photo's files. ADS shows the primary file and VIDEO
    // the secondary. Any other type throws, and MediaScreen routes only those two here.
    val file = remember(state.contentType, primaryFile, secondaryFile) {
        when (state.contentType) {
            ContentType.ADS -> primaryFile
            ContentType.VIDEO -> secondaryFile
            else -> error("Unsupported content type ${state.contentType} for VideoScreen")
        }
    }

    // The same onPopBackStack is passed through, which MediaScreen routes to the view model as
    // PopBackStack.
    VideoScreen(
        appPlayer = file,
        state = state,
        onPopBackStack = onPopBackStack,
    )
}
