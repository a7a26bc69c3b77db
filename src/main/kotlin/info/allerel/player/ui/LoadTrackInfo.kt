/*
 * Builds a state copy that stops the loading flag and opens a metadata dialog built from localized
 * resource texts and the given event.
 */
package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.Metadata
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString as a

/**
 * The index selects a text pair, whose first entry gives the name and second the format name; a is
 * Compose's suspending resource getString under another name.
 */
internal class LoadTrackInfo(
    private val index: Int,
    private val event: UiEvent,
) : suspend (PlayerScreenState) -> PlayerScreenState {
    // Each text is resolved from its resource in turn before the metadata is built.
    override suspend fun invoke(
        state: PlayerScreenState,
    ): PlayerScreenState =
        state.copy(
            isLoading = false,
            dialogData = Metadata(
                name = a(AppStrings.Texts.textPair(index).component1()),
                formatName = a(AppStrings.Texts.textPair(index).component2()),
                captionButtonVisible = a(AppStrings.Texts.captionText()),
                audioButtonVisible = a(AppStrings.Texts.audioText()),
                canMediaControl = true,
                event = event,
            ),
        )
}
