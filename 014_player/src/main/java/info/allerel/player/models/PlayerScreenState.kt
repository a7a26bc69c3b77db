package info.allerel.player.models

import info.allerel.player.Res
import info.allerel.player.UiState
import info.allerel.player.audio.AudioController
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ContentType.ADS
import info.allerel.player.models.ContentType.MUSIC
import info.allerel.player.models.ContentType.PHOTO
import info.allerel.player.models.ContentType.VIDEO
import org.jetbrains.compose.resources.getString

/**
 * Immutable screen state; every update goes through copy, so callers must use the returned
 * instance.
 */
data class PlayerScreenState(

    val isLoading: Boolean = false,
    val playlistImage: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val currentPlaylist: Playlist? = null,
    val currentTrack: Track? = null,
    override val dialogData: MainDialogData? = null,
    val controlsState: ControlsState = ControlsState(),
    val extraControlsState: ExtraControlsState = ExtraControlsState(),
    val progressState: Lyrics = Lyrics(),
    val playbackState: ContentState = ContentState(),
    val contentTabState: ContentTabState = ContentTabState(),
    val snackBarText: String? = null,
    val localInfoWarningShown: Boolean = false,
    val dislikePopupShown: Boolean = false,
    val volumeDialogData: VolumeDialogData? = null,

    ) : UiState() {

    companion object {

        /**
         * Builds the initial state, taking the shown-once flags from the session and asking the
         * audio controller whether volume can be changed.
         */
        @JvmStatic
        fun create(
            session: PlayerSettings,
            audioController: AudioController
        ): PlayerScreenState {
            val localInfoWarningShown = session.onboardingDone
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
     * Clears only the dialog; all other fields survive a reset.
     */
    override fun reset(): UiState =
        copy(
            dialogData = null,
        )

    private fun withProgressFlag(value: Boolean): PlayerScreenState =
        copy(
            progressState = progressState.copy(
                isUserSeeking = value,
            )
        )

    /**
     * Derives labels, progress and controls from contentState in a single pass; suspends because
     * strings are loaded from resources.
     */
    suspend fun loadState(
        contentState: ContentState,
        timeProviderState: Boolean,
    ): PlayerScreenState {

        val adsState = contentState.activeUnits[ADS]
        val trackState = contentState.activeUnits[MUSIC]
        val videoState = contentState.activeUnits[VIDEO]
        val photoState = contentState.activeUnits[PHOTO]

        // Branch order matters: the first match wins, so "not loaded" beats everything, and a
        // playlist placeholder is shown only while no ads entry exists and a higher-priority entry
        // is absent.
        val partialState = when {
            !contentState.launched -> fetchLabels()

            // Media is playing but no ads entry is present, so generic playlist labels are shown
            // instead of per-item data.
            adsState == null &&
                    (
                            (contentState.isWaitingForDownload(MUSIC)) ||
                                    (trackState == null && contentState.isWaitingForDownload(VIDEO)) ||
                                    (trackState == null && videoState == null && contentState.isWaitingForDownload(PHOTO))
                            ) -> fetchPlaylistInfo()

            // Checked before the content entries, so any entry present while preparing is ignored
            // and the preparing labels show.
            contentState.preparing -> fetchSubtitles()
            // Ads take precedence over music, video and photo entries when several are present.
            adsState != null -> loadPlaylistState(adsState)
            // withProgressFlag stores timeProviderState in progressState.isUserSeeking on a copy, which
            // loadTrackState reads to decide whether to keep the existing progress.
            trackState != null -> loadTrackState(trackState, withProgressFlag(timeProviderState))
            videoState != null -> loadVideoState(videoState, withProgressFlag(timeProviderState))
            photoState != null -> loadPhotoState(photoState)
            // Consulted only when no content entry exists: no period of the schedule covers now.
            contentState.periodNotFound -> fetchTrackInfo()


            else -> PartialState.getDefault()
        }

        // Only the listed fields are replaced; loading, dialog, snackbar, popup-shown flags and
        // volume data carry over unchanged.
        return copy(
            playlistImage = partialState.playlistImage,
            title = partialState.title,
            subtitle = partialState.subtitle,
            currentPlaylist = partialState.currentPlaylist,
            currentTrack = partialState.currentTrack,
            controlsState = partialState.controls.copy(
                preparing = contentState.preparing &&
                        contentState.activeUnits.isEmpty()
            ),
            progressState = partialState.progress,
            playbackState = contentState,
            contentTabState = ContentTabState.create(contentState)
        )
    }

    private suspend fun fetchLabels(): PartialState = PartialState(
        title = getString(Res.string.loadingTitle),
        subtitle = getString(Res.string.loadingLabel)
    )

    private suspend fun fetchSubtitles(): PartialState = PartialState(
        title = getString(Res.string.preparingTitle),
        subtitle = getString(Res.string.preparingLabel)
    )

    private suspend fun fetchPlaylistInfo(): PartialState = PartialState(
        title = getString(Res.string.playlistTitle),
        subtitle = getString(Res.string.playlistLabel)
    )

    private suspend fun fetchTrackInfo(): PartialState = PartialState(
        title = getString(Res.string.titleMusic),
        subtitle = getString(Res.string.labelMusic)
    )

    private suspend fun fetchBannerInfo(): PartialState = PartialState(
        title = getString(Res.string.titleBanner)
    )

    private suspend fun fetchFooterInfo(): PartialState = PartialState(
        title = getString(Res.string.titleFooter)
    )

    /**
     * Ads progress is never seekable and never marked as seeking.
     */
    private suspend fun loadPlaylistState(
        adsState: ContentEntry
    ): PartialState = PartialState(
        title = adsState.state.title,
        subtitle = getString(Res.string.ads),
        progress = Lyrics(
            adsState.state.anchor,
            enabled = false,
            isUserSeeking = false
        )
    )

    private suspend fun loadTrackState(
        trackState: ContentEntry,
        state: PlayerScreenState
    ): PartialState = if (trackState.playlist.tracks.isEmpty()) {
        PartialState(
            title = getString(Res.string.loadingEnvelopeTittle),
            subtitle = getString(Res.string.loadingEnvelopeLabel),
            playlistImage = trackState.playlist.image
        )
    } else {
        val title = trackState.state.title
        val subtitle = trackState.state.subtitle

        // When isUserSeeking is set, the current progress is kept as is instead of being rebuilt from the
        // item, with enabled set to true.
        val progress =
            if (!state.progressState.isUserSeeking) Lyrics(
                trackState.state.anchor,
                enabled = true,
                isUserSeeking = false
            ) else state.progressState
        // Like controls are enabled only while the controls are not loading.
        val controls = state.controlsState.copy(
            likeStatus = trackState.state.track.likeStatus,
            likeDislikeEnabled = !state.controlsState.isLoading,
            prevNextEnable = true
        )

        PartialState(
            title = title,
            subtitle = subtitle,
            progress = progress,
            controls = controls,
            playlistImage = trackState.playlist.image,
            currentTrack = trackState.state.track,
            currentPlaylist = trackState.playlist
        )
    }

    private suspend fun loadVideoState(
        videoState: ContentEntry,
        state: PlayerScreenState
    ): PartialState = if (videoState.playlist.tracks.isEmpty()) {
        PartialState(
            title = getString(Res.string.loadingEnvelopeVideo),
            playlistImage = videoState.playlist.image
        )
    } else PartialState(
        title = videoState.state.title,
        subtitle = videoState.state.subtitle,
        progress =
            if (!state.progressState.isUserSeeking) Lyrics(
                videoState.state.anchor,
                enabled = true,
                isUserSeeking = false
            ) else state.progressState,
        controls = ControlsState(
            prevNextEnable = true
        ),
        playlistImage = videoState.playlist.image,
    )

    private suspend fun loadPhotoState(
        photoState: ContentEntry
    ): PartialState = if (photoState.playlist.tracks.isEmpty()) {
        PartialState(
            title = getString(Res.string.loadingEnvelopeImage),
            playlistImage = photoState.playlist.image
        )
    } else PartialState(
        title = photoState.state.title,
        subtitle = photoState.state.subtitle,
        progress = Lyrics(
            photoState.state.anchor,
            enabled = false,
            isUserSeeking = false
        ),
        controls = ControlsState(
            prevNextEnable = true
        ),
        playlistImage = photoState.playlist.image
    )
}
