package info.allerel.player.ui

import info.allerel.player.PlayerApp.AppComponent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.models.TrackInfo
import org.jetbrains.a.a.D

/**
 * Набор функций загрузки данных
 */

suspend fun SettingsScreenState.logAB(): SettingsScreenState {
    // Берём текущее значение каждого из четырёх полей трека
    val mTITLE = D.a(AppComponent.settings.title())
    val mUrl = D.a(AppComponent.settings.url())
    val mI = D.a(AppComponent.settings.info())
    val mC = D.a(AppComponent.settings.comment())
    // Only mainDialogData is replaced; other fields carry over. Arguments are positional, so reordering
    // them would misassign track fields.
    return this.copy(
        mainDialogData = TrackInfo(mTITLE, mUrl, mI, mC, onClick = {
        })
    )
}
