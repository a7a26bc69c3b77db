package info.allerel.player.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The photo at [localPath], faded in over the previous one (CrossfadePhotoImage). */
@Composable
fun PhotoImage(localPath: String, modifier: Modifier = Modifier) = CrossfadePhotoImage(localPath, modifier)

@Composable
fun PhotoView(path: String, modifier: Modifier = Modifier) = CrossfadePhotoImage(path, modifier)

/** The title bar with the exit button (MediaMenuView), shown on a click, hidden after 3 s. */
@Composable
fun ControlsBar(isShown: Boolean, title: String, onPopBackStack: () -> Unit) = MediaMenuView(isShown, title, onPopBackStack)

@Composable
fun PhotoFooter(visible: Boolean, title: String, onPopBackStack: () -> Unit) = MediaMenuView(visible, title, onPopBackStack)

/** The uploaded-by-user badge in the top corner. */
@Composable
fun BoxScope.ControlsBar() = UploadByUserView()
