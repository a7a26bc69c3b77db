/*
 * Fixed lambda that ListItemRenderer stores once and passes to w.a with each row's modifier.
 */
package info.allerel.player.ui.chooseobject

import androidx.compose.e.g.t

internal val ResetStateAction: (t) -> Unit = { it.a(false) }
