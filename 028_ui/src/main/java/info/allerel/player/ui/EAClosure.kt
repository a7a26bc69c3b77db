package info.allerel.player.ui

import androidx.compose.e.q.aM
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

// Opens the certificate link for every certificate route emitted; other routes are ignored.
internal class EAClosure(
    private val navigator: aM,
) : FlowCollector<MainRouting> {
    override suspend fun emit(value: MainRouting) {
        when (value) {
            is MainRouting.Certificate -> navigator.a(value.url)
            else -> Unit
        }
    }
}
