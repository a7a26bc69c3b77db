/*
 * Holds the immutable state of the player screen and rebuilds it from each playback snapshot.
 * create seeds the initial state from session flags and the audio controller, and loadState maps a
 * ContentState to labels, progress and controls. loadState picks one case from an ordered chain,
 * builds a PartialState through a private helper, and merges it into a copy of this state. Every
 * helper that reads localized text is suspend because compose-resources getString is suspend, so
 * loadState and withPlayback must run in a coroutine.
 */
package info.allerel.player.models

import info.allerel.player.AppStrings
import info.allerel.player.PlayerState
import info.allerel.player.audio.AudioController
import info.allerel.player.domain.PlayerSession
import info.allerel.player.domain.localInfoWarningShown
import info.allerel.player.models.ContentType.ADS
import info.allerel.player.models.ContentType.MUSIC
import info.allerel.player.models.ContentType.PHOTO
import info.allerel.player.models.ContentType.VIDEO
import org.jetbrains.compose.resources.getString

/**
 * Fields not written by loadState, such as dialogData, snackBarText, the popup flags,
 * volumeDialogData and extraControlsState, survive each playback update unchanged.
 */
data class PlayerScreenState(

    val isLoading: Boolean = false,
    val playlistImage: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val currentPlaylist: Event? = null,
    val currentTrack: Track? = null,
    override val dialogData: Metadata? = null,
    val controlsState: ControlsState = ControlsState(),
    val extraControlsState: ExtraControlsState = ExtraControlsState(),
    val progressState: ProgressState = ProgressState(),
    val playbackState: ContentState = ContentState(),
    val contentTabState: ContentTabState = ContentTabState(),
    val snackBarText: String? = null,
    val localInfoWarningShown: Boolean = false,
    val dislikePopupShown: Boolean = false,
    val volumeDialogData: VolumeDialogData? = null,

    ) : PlayerState() {

    companion object {

        /**
         * Copies the two one-time flags from the session and asks the audio controller whether
         * volume changes are possible, so the extra controls know this before any playback
         * arrives.
         */
        @JvmStatic
        fun create(
            session: PlayerSession,
            audioController: AudioController
        ): PlayerScreenState {
            val localInfoWarningShown = session.localInfoWarningShown
            val dislikePopupShown = session.dislikePopupShown
            val extraControlsState = ExtraControlsState(
                changeVolumeAvailable = audioController.checkIfVolumeControlAvailable()
            )

            return PlayerScreenState(
                extraControlsState = extraControlsState,
                localInfoWarningShown = localInfoWarningShown,
                dislikePopupShown = dislikePopupShown
            )
        }
    }

    /**
     * Only the dialog is cleared; the playback-derived fields stay as they are.
     */
    override fun reset(): PlayerState =
        copy(
            dialogData = null,
        )

    /**
     * Returns a copy whose progressState.isLive is the given flag; loadTrackState and
     * loadVideoState read that flag to decide whether to keep the current progress.
     */
    private fun withProgressFlag(value: Boolean): PlayerScreenState =
        copy(
            progressState = progressState.copy(
                isLive = value,
            )
        )

    /**
     * Delegates to loadState, with isLive passed as the time-provider flag.
     */
    suspend fun withPlayback(contentState: ContentState, isLive: Boolean): PlayerScreenState =
        loadState(contentState, isLive)

    /**
     * The cases are tried in order and the first match wins, so an earlier case hides the later
     * ones. For example, with no ADS entry, no MUSIC entry and VIDEO playing, the playlist labels
     * are shown even if a VIDEO entry exists.
     */
    suspend fun loadState(
        contentState: ContentState,
        timeProviderState: Boolean,
    ): PlayerScreenState {

        val adsState = contentState.content[ADS]
        val trackState = contentState.content[MUSIC]
        val videoState = contentState.content[VIDEO]
        val photoState = contentState.content[PHOTO]
        val restriction = contentState.check()

        val partialState = when {
            // Until the content is loaded, only loading labels are produced, whatever the entries
            // contain.
            !contentState.loaded -> fetchLabels()

            // This is checked before the entry cases, so whenever no ads entry exists and MUSIC is
            // playing, the playlist labels win over the MUSIC entry's own title.
            adsState == null &&
                    (
                            (contentState.isPlaying(MUSIC)) ||
                                    (trackState == null && contentState.isPlaying(VIDEO)) ||
                                    (trackState == null && videoState == null && contentState.isPlaying(PHOTO))
                            ) -> fetchPlaylistInfo()

            // The preparing labels take precedence over any ads, track, video or photo entry.
            contentState.preparing -> fetchSubtitles()
            adsState != null -> loadPlaylistState(adsState)
            // With timeProviderState true, the copy carries isLive true, so loadTrackState keeps
            // the current progress instead of taking the item's progress.
            trackState != null -> loadTrackState(trackState, withProgressFlag(timeProviderState))
            videoState != null -> loadVideoState(videoState, withProgressFlag(timeProviderState))
            photoState != null -> loadPhotoState(photoState)
            // The restriction modes are reached only when no content entry exists.
            restriction == ContentMode.PLAYER_RESTRICTED_MUSIC -> fetchTrackInfo()
            restriction == ContentMode.PLAYER_RESTRICTED_BANNER -> fetchBannerInfo()
            restriction == ContentMode.PLAYER_RESTRICTED_FOOTER -> fetchFooterInfo()


            else -> PartialState.default()
        }

        // Every playback field is overwritten from the partial state, so a case that leaves
        // currentTrack or playlistImage unset clears the earlier value. The preparing control is
        // true only while preparing with an empty content map.
        return copy(
            playlistImage = partialState.playlistImage,
            title = partialState.title,
            subtitle = partialState.subtitle,
            currentPlaylist = partialState.currentPlaylist,
            currentTrack = partialState.currentTrack,
            controlsState = partialState.controls.copy(
                preparing = contentState.preparing &&
                        contentState.content.isEmpty()
            ),
            progressState = partialState.progress,
            playbackState = contentState,
            contentTabState = ContentTabState.from(contentState)
        )
    }

    private suspend fun fetchLabels(): PartialState = PartialState(
        title = getString(AppStrings.Container.loadingTitle),
        subtitle = getString(AppStrings.Container.loadingLabel)
    )

    private suspend fun fetchSubtitles(): PartialState = PartialState(
        title = getString(AppStrings.Container.preparingTitle),
        subtitle = getString(AppStrings.Container.preparingLabel)
    )

    private suspend fun fetchPlaylistInfo(): PartialState = PartialState(
        title = getString(AppStrings.Container.playlistTitle),
        subtitle = getString(AppStrings.Container.playlistLabel)
    )

    private suspend fun fetchTrackInfo(): PartialState = PartialState(
        title = getString(AppStrings.Container.titleMusic),
        subtitle = getString(AppStrings.Container.labelMusic)
    )

    private suspend fun fetchBannerInfo(): PartialState = PartialState(
        title = getString(AppStrings.Container.titleBanner)
    )

    private suspend fun fetchFooterInfo(): PartialState = PartialState(
        title = getString(AppStrings.Container.titleFooter)
    )

    /**
     * The ads title comes from the item, and progress is never seekable or live. playlistImage is
     * left at the PartialState default.
     */
    private suspend fun loadPlaylistState(
        adsState: ContentEntry
    ): PartialState = PartialState(
        title = adsState.item.title,
        subtitle = getString(AppStrings.Container.labelAds),
        progress = ProgressState(
            adsState.item.progress,
            seekable = false,
            isLive = false
        )
    )

    /**
     * An empty playlist means its items are not there yet, so placeholder labels and the playlist
     * image are shown instead of item data.
     */
    private suspend fun loadTrackState(
        trackState: ContentEntry,
        state: PlayerScreenState
    ): PartialState = if (trackState.playlist.items.isEmpty()) {
        PartialState(
            title = getString(AppStrings.Container.loadingEnvelopeTittle),
            subtitle = getString(AppStrings.Container.loadingEnvelopeLabel),
            playlistImage = trackState.playlist.image
        )
    } else {
        val title = trackState.item.title
        val subtitle = trackState.item.subtitle

        // When isLive is set, the current progress is kept as is instead of being rebuilt from the
        // item, with seekable set to true.
        val progress =
            if (!state.progressState.isLive) ProgressState(
                trackState.item.progress,
                seekable = true,
                isLive = false
            ) else state.progressState
        // Starts from the current controls so other control fields carry over. Like and dislike
        // are disabled while the controls report loading.
        val controls = state.controlsState.copy(
            likeStatus = trackState.item.track.likeStatus,
            likeDislikeEnabled = !state.controlsState.isLoading(),
            prevNextEnable = true
        )

        PartialState(
            title = title,
            subtitle = subtitle,
            progress = progress,
            controls = controls,
            playlistImage = trackState.playlist.image,
            currentTrack = trackState.item.track,
            currentPlaylist = trackState.playlist
        )
    }

    /**
     * Unlike the track case, a fresh ControlsState is built, so like status is not carried over,
     * and currentTrack and currentPlaylist are left at their defaults.
     */
    private suspend fun loadVideoState(
        videoState: ContentEntry,
        state: PlayerScreenState
    ): PartialState = if (videoState.playlist.items.isEmpty()) {
        PartialState(
            title = getString(AppStrings.Container.loadingEnvelopeVideo),
            playlistImage = videoState.playlist.image
        )
    } else PartialState(
        title = videoState.item.title,
        subtitle = videoState.item.subtitle,
        progress =
            if (!state.progressState.isLive) ProgressState(
                videoState.item.progress,
                seekable = true,
                isLive = false
            ) else state.progressState,
        controls = ControlsState(
            prevNextEnable = true
        ),
        playlistImage = videoState.playlist.image,
    )

    /**
     * Photo progress is rebuilt from the item on every update and is never seekable or live,
     * regardless of the time-provider flag.
     */
    private suspend fun loadPhotoState(
        photoState: ContentEntry
    ): PartialState = if (photoState.playlist.items.isEmpty()) {
        PartialState(
            title = getString(AppStrings.Container.loadingEnvelopeImage),
            playlistImage = photoState.playlist.image
        )
    } else PartialState(
        title = photoState.item.title,
        subtitle = photoState.item.subtitle,
        progress = ProgressState(
            photoState.item.progress,
            seekable = false,
            isLive = false
        ),
        controls = ControlsState(
            prevNextEnable = true
        ),
        playlistImage = photoState.playlist.image
    )
}
