/*
 * Shows a modal sheet listing servers, marks the one whose id equals selectedServerId, and passes
 * taps back through onServerClick. The sheet starts hidden and is opened by an effect on first
 * composition. Dismissal is only reported through onDismissRequest, so the caller must stop
 * composing the sheet to remove it.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.models.Server
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import kotlinx.coroutines.launch

/**
 * Bottom sheet for selecting a server.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServersBottomSheet(
    servers: List<Server>,
    selectedServerId: String,
    onServerClick: (Server) -> Unit,
    onDismissRequest: () -> Unit
) {
    // skipPartiallyExpanded makes show() go straight to full height instead of stopping at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The built-in handle is turned off so the Spacer below draws the handle instead.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = Colors.Background.secondary,
        dragHandle = null
    ) {
        /* Drag handle: 32dp wide, 4dp tall, secondary color with 12dp corners */
        Spacer(
            modifier = Modifier
                .padding(vertical = 22.dp)
                .size(32.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Colors.Icon.secondary, RoundedCornerShape(12.dp))
        )

        /* Title */
        Text(
            text = AppStrings.signInChooseCountry,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = Fonts.Headline.small,
            color = Colors.Font.primary
        )

        /* Server list */
        LazyColumn {
            // Selection is by id equality, so an id matching no server highlights nothing and
            // duplicate ids highlight every match.
            items(servers) { server ->
                ServerItem(
                    server = server,
                    isSelected = server.id == selectedServerId,
                    onItemClick = { onServerClick(server) }
                )
            }
        }
    }

    // Keyed on Unit, so it runs once each time the sheet enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        scope.launch { sheetState.show() }
    }
}
