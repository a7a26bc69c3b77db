package info.allerel.player.ui

import androidx.compose.ui.platform.UriHandler
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.FlowCollector

// Opens the certificate link for every certificate route emitted; other routes are ignored.
internal class EAClosure(
    private val navigator: UriHandler,
) : FlowCollector<MainRouting> {
    override suspend fun emit(value: MainRouting) {
        when (value) {
            is MainRouting.Certificate -> navigator.openUri(value.url)
            else -> Unit
        }
    }
}
