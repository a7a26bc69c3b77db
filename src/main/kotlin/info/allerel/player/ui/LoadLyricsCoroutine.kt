/*
 * Replaces the state's dialogData with a Metadata marked hidden = true, whose title and link are
 * localized strings loaded by suspending getString calls. All other state fields are kept.
 */
package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.models.Metadata
import info.allerel.player.models.PlayerScreenState
import org.jetbrains.compose.resources.getString

internal class LoadLyricsCoroutine : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend operator fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(
                    dialogData = Metadata(
                            title = getString(AppStrings.Container.metadataTitle()),
                            link = getString(AppStrings.Container.metadataLink()),
                            hidden = true
                    )
            )
}
