/*
 * Wraps a single-line outlined text field for searching. The caller owns the query text and gets
 * each edit back. A cross button, shown only while a search is active, lets the caller end the
 * search. The field keeps no state of its own, so it always shows whatever query the caller passes
 * in.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * The search line above a list: every change goes to [onSearchQueryChanged]; while a search is
 * active the cross at its end ends it through [onDismissSearch].
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    searchQuery: String,
    isActive: Boolean,
    placeholder: String = AppStrings.search,
    onSearchQueryChanged: (String) -> Unit,
    onDismissSearch: () -> Unit,
) {
    OutlinedTextField(
        value = searchQuery,
        onValueChange = onSearchQueryChanged,
        modifier = modifier,
        textStyle = Fonts.Body.medium,
        placeholder = { Text(text = placeholder, color = Colors.Font.tertiary, style = Fonts.Body.medium) },
        leadingIcon = SearchTextFieldSingletons.icon,
        trailingIcon = if (isActive) {
            { IconButton(painter = Drawables.Icon.cross, onClick = onDismissSearch) }
        } else {
            // With no trailing content the field shows no cross, so an inactive search cannot be
            // dismissed from here.
            null
        },
        singleLine = true,
        shape = RoundedCornerShape(Dimens.Padding.small),
        colors = Colors.Components.textField,
    )
}
