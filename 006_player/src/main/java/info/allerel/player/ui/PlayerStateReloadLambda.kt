/*
 * Suspendable reducer that clears isLoading and replaces trackInfo with a TrackInfo built from
 * three AppComponent.Strings resources and the constructor's source. Each of those four values is
 * passed through D.a and cast to String.
 */
package info.allerel.player.ui

import info.allerel.player.AppComponent
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.TrackInfo
import org.jetbrains.a.a.C
import org.jetbrains.a.a.D

internal class PlayerStateReloadLambda(private val source: C) : suspend (SettingsScreenState) -> SettingsScreenState {
    /**
     * Arguments are positional, in order: title, source, artwork, audio track, true, then
     * SettingsAction.Default cast to UiEvent. A failing cast throws ClassCastException when the
     * reducer runs.
     */
    override suspend fun invoke(currentState: SettingsScreenState): SettingsScreenState = currentState.copy(
        isLoading = false,
        trackInfo = TrackInfo(
            D.a(AppComponent.Strings.titleResource()) as String,
            D.a(source) as String,
            D.a(AppComponent.Strings.artworkResource()) as String,
            D.a(AppComponent.Strings.audioTrackResource()) as String,
            true,
            SettingsAction.Default as UiEvent
        )
    )
}
