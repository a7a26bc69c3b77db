/*
 * Derives the video and photo tab availability from a ContentState. Both when blocks check in the
 * same order: a matching isType first, then a missing map entry, then an empty playlist, else
 * Available.
 */
package info.allerel.player.models

import androidx.compose.runtime.Immutable
import info.allerel.player.utils.isTrue

@Immutable
data class ContentTabState(
    val enable: Boolean = false,
    val videoAvailable: AvailabilityState = AvailabilityState.NotSelected,
    val photoAvailable: AvailabilityState = AvailabilityState.NotSelected,
) {
    companion object Factory {

        /**
         * enable copies isEnabled unchanged, and neither availability value depends on it.
         */
        fun create(state: ContentState): ContentTabState {
            val enable = state.isEnabled()
            return ContentTabState(
                enable = enable,
                videoAvailable = when {
                    // This is checked before the contents map is read, so a true isType gives
                    // WaitingDownload even when a playlist is stored.
                    state.isType(ContentType.VIDEO) -> AvailabilityState.WaitingDownload
                    state.contents()[ContentType.VIDEO] == null -> AvailabilityState.NotSelected
                    (state.contents()[ContentType.VIDEO]?.playlist()?.entries()?.isEmpty()).isTrue() -> {
                        AvailabilityState.IsEmpty
                    }

                    else -> AvailabilityState.Available
                },
                photoAvailable = when {
                    state.isType(ContentType.PHOTO) -> AvailabilityState.WaitingDownload
                    state.contents()[ContentType.PHOTO] == null -> {
                        AvailabilityState.NotSelected
                    }

                    (state.contents()[ContentType.PHOTO]?.playlist()?.entries()?.isEmpty()).isTrue() -> {
                        AvailabilityState.IsEmpty
                    }

                    else -> AvailabilityState.Available
                },
            )
        }

        /**
         * Both aliases delegate to create and return the same result.
         */
        fun from(state: ContentState): ContentTabState = create(state)

        fun fromContentState(state: ContentState): ContentTabState = create(state)

    }
}
