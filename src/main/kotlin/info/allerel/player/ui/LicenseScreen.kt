/*
 * Shows the license screen from the view model's state, using a stacked layout on compact windows
 * and a centered-button layout otherwise. Both layouts send the same CertificateClicked event to
 * the view model as LicenseEventHandler. A separate flow of URIs from the view model is opened
 * through the platform URI handler, and a loading overlay and the main dialog are drawn over
 * whichever layout is shown.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import info.allerel.player.AppIcons
import info.allerel.player.AppStrings
import info.allerel.player.models.LicenseDetails
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.LicenseAcceptButton
import info.allerel.player.ui.components.LicenseContent
import info.allerel.player.ui.components.LicenseTitle
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.LoadingIndicator
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LicenseScreen(viewModel: LicenseViewModel = koinViewModel()) {
    // Recomposes whenever the view model's state changes; the layout choice, the loading flag and
    // the dialog data all read this one value.
    val state by viewModel.state.collectAsState()
    val uriHandler = LocalUriHandler.current
    // One-shot events from the view model are handed to the platform
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition, survives
        // recompositions and is cancelled when the screen leaves.
        viewModel.stateFlow.collect { uri -> uriHandler.openUri(uri) }
    }
    Box(
        modifier = Modifier
            .background(AppTheme.Colors.background)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        // Only Compact gets the stacked layout; every other window size uses the expanded one.
        if (WindowSizeProvider.current == WindowSize.Compact) {
            LicenseCompactLayout(state, viewModel)
        } else {
            LicenseExpandedLayout(state, viewModel)
        }
        // Declared after the layout inside the same Box, so it is drawn over the content while
        // loading.
        if (state.isLoading) {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }
    }
    MainDialog(state.dialogData, viewModel)
}

@Composable
fun LicenseCompactLayout(state: LicenseScreenState, eventHandler: LicenseEventHandler) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // Only the compact layout shows this title; the expanded layout has none.
        LicenseTitle(AppStrings.licenseTitle)
        LicenseContent(modifier = Modifier.fillMaxSize(), state = state) {
            LicenseAcceptButton(
                title = AppStrings.licenseButton,
                icon = AppIcons.Default.certificate,
                onAcceptsClick = { eventHandler.onEvent(LicenseEvent2.CertificateClicked) }
            )
        }
    }
}

@Composable
fun LicenseExpandedLayout(state: LicenseScreenState, eventHandler: LicenseEventHandler) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        LicenseContent(modifier = Modifier.fillMaxSize(), state = state) {
            Row {
                // The two spacers and the button have equal weights, so the button takes the
                // middle third of the row: a 900 dp row gives each part 300 dp.
                Spacer(Modifier.weight(1f))
                LicenseAcceptButton(
                    modifier = Modifier.weight(1f),
                    title = AppStrings.licenseButton,
                    icon = AppIcons.Default.certificate,
                    onAcceptsClick = { eventHandler.onEvent(LicenseEvent2.CertificateClicked) }
                )
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
