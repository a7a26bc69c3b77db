/*
 * Builds the media screen state from the playback catalog of the current playlist session and
 * handles back navigation. On construction it starts collecting the catalog's content stream on
 * the IO dispatcher and passes each emission, together with mapState, to launchIn. mapState picks
 * the first non-music content type that is present and ready, then fills in its track and title.
 * onEvent reacts only to pop-back.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.catalog.Catalog
import info.allerel.player.domain.playback.PlaybackRepository
import info.allerel.player.models.ContentType
import info.allerel.player.models.Contents
import info.allerel.player.models.Track
import info.allerel.player.models.TrackChecks
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel that manages the content media states for ads, photo, and video
 */
class ContentViewModel(
    private val repository: PlaybackRepository,
    private val session: PlaylistRepository,
) : BaseViewModel<MediaScreenState, AppRouting>(MediaScreenState()) {

    init {
        collectContents()
    }

    private fun resolveCatalog(): Catalog {
        // The catalog is looked up by the code of the session's current playlist, once per
        // collection.
        return repository.catalogFor(session.current().code)
    }

    /**
     * collect state from the [resolveCatalog]
     */
    private fun collectContents() {
        viewModelScope.launch(Dispatchers.IO) {
            resolveCatalog().states().collect { contents -> launchIn { mapState(it, contents) } }
        }
    }

    /**
     * @param state previous screen state
     * @param contents current contents by type
     */
    private fun mapState(
        state: MediaScreenState, contents: Contents
    ): MediaScreenState {
        var dataType: ContentType? = null

        var uploadByUser: Boolean = false

        var title: String = ""

        var track: Track = Track.empty()

        // Types are tried in ContentType.all() order, skipping MUSIC, and the first one that
        // passes the checks wins.
        for (type in ContentType.all().filter { it != ContentType.MUSIC }) {
            val content = contents.byType()[type] ?: continue

            if (type.isAds()) {
                // An ad whose track fails TrackChecks.isValid is skipped, so the next type is
                // tried instead.
                if (!TrackChecks.isValid(content.info().track())) {
                    continue
                }
            }
            var ready = true

            // Video and photo count as ready only if at least one listed track is downloaded; an
            // empty list is not ready. Every other type is ready.
            if (type == ContentType.VIDEO || type == ContentType.PHOTO) {
                val tracks = content.list().tracks()
                if (tracks.isEmpty()) {
                    ready = false
                } else {
                    ready = tracks.any { it.isDownload() }
                }
            }

            if (!ready) {
                // The media of the first available type isn't downloaded yet
                break
            }

            track = content.info().track()

            uploadByUser = track.uploadedByUser
            // Generate title
            val artist = track.author
            val name = track.name
            // Author "A" with name "B" gives "A - B"; a blank author gives just "B"; both blank
            // give an empty title.
            title = when {
                artist.isNotBlank() && name.isNotBlank() -> "$artist - $name"
                artist.isNotBlank() -> artist
                name.isNotBlank() -> name
                else -> ""
            }

            dataType = type
            break // Exit loop after the first valid content
        }

        // If no type qualifies, the defaults above give a null content type, an empty title and
        // Track.empty().
        return state.copy(
            contentType = dataType,
            uploadByUser = uploadByUser,
            title = title,
            track = track
        )
    }

    fun onEvent(event: MediaEvent) {
        // Only NavigationEvent.PopBackStack does anything; every other event is ignored.
        when (event) {
            is NavigationEvent -> when (event) {
                NavigationEvent.PopBackStack -> navigateToMain()
            }
            else -> Unit
        }
    }

    private fun navigateToMain() {
        navigate(AppRouting.MainScreen)
    }
}
