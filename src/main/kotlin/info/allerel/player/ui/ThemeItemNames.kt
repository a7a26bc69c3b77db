package info.allerel.player.ui

import androidx.compose.runtime.Composable

/** A theme option under the name the theme dialog lists it by. */
@Composable
fun SelectableItem(text: String, selected: Boolean, onClick: () -> Unit) =
    ThemeItemView(title = text, selected = selected, onClick = onClick)
