package info.allerel.player.models

import androidx.compose.runtime.Immutable

@Immutable
data class ContentTabState(
    val enable: Boolean = false,
    val videoAvailable: AvailabilityState = AvailabilityState.NotSelected,
    val photoAvailable: AvailabilityState = AvailabilityState.NotSelected,
) {
    companion object Factory {

        /**
         * Branch order matters: an active download of that type wins even if contents exist, then
         * a missing entry means NotSelected, then an empty playlist.
         */
        fun create(state: ContentState): ContentTabState {
            val enable = state.launched
            return ContentTabState(
                enable = enable,
                videoAvailable = when {
                    state.isWaitingForDownload(ContentType.VIDEO) -> AvailabilityState.WaitingDownload
                    state.activeUnits[ContentType.VIDEO] == null -> AvailabilityState.NotSelected
                    state.activeUnits[ContentType.VIDEO]?.playlist?.tracks?.isEmpty() == true -> {
                        AvailabilityState.IsEmpty
                    }

                    else -> AvailabilityState.Available
                },
                photoAvailable = when {
                    state.isWaitingForDownload(ContentType.PHOTO) -> AvailabilityState.WaitingDownload
                    state.activeUnits[ContentType.PHOTO] == null -> {
                        AvailabilityState.NotSelected
                    }

                    state.activeUnits[ContentType.PHOTO]?.playlist?.tracks?.isEmpty() == true -> {
                        AvailabilityState.IsEmpty
                    }

                    else -> AvailabilityState.Available
                },
            )
        }

    }
}
