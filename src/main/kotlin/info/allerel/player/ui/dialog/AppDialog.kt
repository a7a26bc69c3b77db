package info.allerel.player.ui.dialog

import androidx.compose.runtime.Composable
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.MainDialog

/** The music-style step's name of the kit's dialog. */
@Composable
fun AppDialog(data: MainDialogData?, eventHandler: EventHandler) = MainDialog(data, eventHandler)
