/*
 * Sets castTitle to a applied to the loading icon's title text and leaves the other fields
 * unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.Icons
import info.allerel.player.models.PlayerState
import org.jetbrains.a.a.a

private class LoadTitleLambda : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        return it.copy(castTitle = a(Icons.ILoadingIcon.titleText()))
    }
}
