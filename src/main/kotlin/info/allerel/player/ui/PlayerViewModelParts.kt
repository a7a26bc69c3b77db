package info.allerel.player.ui

import kotlinx.coroutines.CoroutineScope

// The player view model's helpers under the names it calls them by.

/** Marks the configuration as being updated. */
internal typealias RefreshCurrentCoroutine = SetConfigurationUpdating

/** Shows the error dialog of a failed request with its retry event. */
internal typealias EmitTabEventCoroutine = LoadTrackInfo

/** Closes the volume pop-up. */
internal typealias ClearSeekCoroutine = ResetVolumeDialog

/** Opens video or photos once the content the user waits for is downloaded ([TracksCollectLambda]). */
internal class AWClosure3(
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TracksCollectLambda(viewModel).runInScope(scope)
    }
}
