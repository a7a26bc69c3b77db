/*
 * A single-line text field with a suggestion dropdown, whose text is owned by the caller: each
 * edit goes out through onValueChange and comes back as value. Each change of value or values
 * restarts a debounced effect that hands the settled text, together with the shared suggestions,
 * menuOpen and dismissClick states, to FAClosure. The menu is drawn only while menuOpen is set,
 * suggestions is non-empty and the text is non-empty. The small internal helpers at the end read
 * and write these MutableState holders.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

/**
 * The field is controlled, so the text changes only when the caller passes the new string back as
 * value; debounceMillis is the quiet time before a new value reaches the suggestion collector.
 */
@OptIn(ExperimentalMaterial3Api::class, FlowPreview::class)
@Composable
fun DropdownTextInput(
    modifier: Modifier = Modifier,
    value: String,
    values: List<String>,
    placeholder: String = "",
    isError: Boolean = false,
    debounceMillis: Long = 100,
    onValueChange: (String) -> Unit,
) {
    val fieldSource = remember { MutableInteractionSource() }
    // True while the text field itself holds focus; it drives the border colour and whether the
    // clear button is shown.
    val isF = fieldSource.collectIsFocusedAsState()
    // The clear button has its own interaction source so that touching it keeps the text highlighted
    val clearSource = remember { MutableInteractionSource() }
    val isClearFocused = clearSource.collectIsFocusedAsState()
    val isClearPressed = clearSource.collectIsPressedAsState()
    val focusRequester = remember { FocusRequester() }
    // An error wins over focus, so an invalid field keeps the secondary border even while focused.
    val borderColor = when {
        isError -> Colors.Border.secondary
        isF.value -> Colors.Border.primary
        else -> Colors.Background.tertiary
    }
    // This colour is passed only as unfocusedTextColor, so pressing the clear button, which takes
    // focus from the field, keeps the text primary instead of fading to tertiary.
    val textColor = when {
        !isF.value && !isClearFocused.value && !isClearPressed.value ->
            Colors.Font.tertiary
        else ->
            Colors.Font.primary
    }

    val menuOpen = remember { mutableStateOf(false) }
    // Measured pixel size of the open menu; it stays IntSize.Zero until the menu is first laid
    // out.
    val menuSize = remember { mutableStateOf(IntSize.Zero) }
    val itemHeight = 48.dp
    val suggestions = remember { mutableStateOf(emptyList<String>()) }
    // Created here and passed to both FAClosure and LazyPresetItem, so they share one flag between
    // the debounced collector and the menu rows.
    val dismissClick = remember { mutableStateOf(false) }
    // The key change cancels the running collector, so a pending debounced value is dropped when
    // typing continues. Because value is a plain parameter, the flow yields it once, after
    // debounceMillis.
    LaunchedEffect(value, values) {
        snapshotFlow { value }
            .debounce(debounceMillis.milliseconds)
            .collect(
                FAClosure(values, dismissClick, suggestions, menuOpen),
            )
    }
    // Toggling opens the menu only when there are suggestions; with an empty list any toggle
    // forces menuOpen to false.
    ExposedDropdownMenuBox(
        expanded = menuOpen.value && suggestions.value.isNotEmpty(),
        onExpandedChange = {
            menuOpen.value = suggestions.value.isNotEmpty() && !menuOpen.value
        },
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(Dimens.Padding.small),
            ),
    ) {
        // The field is the editable menu anchor, and the focus requester lets the clear button
        // return focus to it.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .menuAnchor(MenuAnchorType.PrimaryEditable, true)
                .focusRequester(focusRequester),
            textStyle = Fonts.Body.medium,
            label = {
                Text(
                    text = placeholder,
                    color = Colors.Font.tertiary,
                    style = Fonts.Label.small,
                )
            },
            placeholder = {
                Text(
                    text = placeholder,
                    color = Colors.Font.tertiary,
                    style = Fonts.Body.medium,
                )
            },
            trailingIcon = {
                if (value.isNotEmpty() && (isF.value || isClearFocused.value)) {
                    // Clearing sends an empty string to the caller, closes the menu and refocuses
                    // the field; with empty text the button then hides itself.
                    Button(
                        onClick = {
                            onValueChange("")
                            menuOpen.value = false
                            focusRequester.requestFocus()
                        },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(24.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(4.dp),
                        interactionSource = clearSource,
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null,
                        )
                    }
                }
            },
            isError = isError,
            singleLine = true,
            maxLines = 1,
            interactionSource = fieldSource,
            shape = RoundedCornerShape(Dimens.Padding.small),
            colors = Colors.Components.textField.copy(unfocusedTextColor = textColor),
        )
        // The empty-text check hides the menu even if menuOpen and old suggestions remain.
        // focusable(false) keeps keyboard focus in the field, and the measured size feeds the list
        // below.
        ExposedDropdownMenu(
            expanded = menuOpen.value &&
                    suggestions.value.isNotEmpty() &&
                    value.isNotEmpty(),
            onDismissRequest = { menuOpen.value = false },
            modifier = Modifier
                .exposedDropdownSize(true)
                .focusable(false)
                .onGloballyPositioned { menuSize.value = it.size },
            shape = RoundedCornerShape(Dimens.Padding.small),
            containerColor = Colors.Background.tertiary,
            border = BorderStroke(1.dp, Colors.Border.primary),
        ) {
            // The list never grows beyond the measured menu height
            val density = LocalDensity.current
            val listHeight = itemHeight * suggestions.value.size
            val menuHeight = with(density) { menuSize.value.height.toDp() }
            // Example: 5 suggestions give 5 × 48 = 240dp; if the menu measured 200dp the list is
            // capped at 200dp. Before the first measurement the height is 0, so the full 240dp is
            // used.
            val maxHeight = if (menuSize.value.height > 0 && listHeight > menuHeight) menuHeight else listHeight
            LazyColumn(
                modifier = Modifier
                    .width(with(density) { menuSize.value.width.toDp() })
                    .height(maxHeight),
            ) {
                val list = suggestions.value
                // One row renderer is built per recomposition of the list and called with the item
                // scope and index; choosing a row can write the text through onValueChange and
                // update menuOpen and dismissClick.
                val presetItem = LazyPresetItem(list, itemHeight, onValueChange, menuOpen, dismissClick)
                // The second and third arguments are the key and content-type functions, built
                // from the same list as the rows.
                items(
                    list.size,
                    ItemByIndex({ item: Any? -> item }, list),
                    ItemByIndexAlt({ _: Any? -> null }, list),
                ) { index -> presetItem(this, index) }
            }
        }
    }
}

/*
 * Reads and writes of the menu states, shared with FAClosure and OptionSelectAction.
 */
internal fun isMenuOpen(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the open flag that the menu's expanded condition reads.
 */
internal fun setMenuOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

/**
 * Performs the same plain write as setMenuOpen on whichever Boolean state it is given.
 */
internal fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

internal fun getItems(state: MutableState<List<String>>): List<String> = state.value

/**
 * Replacing the list triggers recomposition of the menu, which recomputes the list height from the
 * new size.
 */
internal fun setItems(state: MutableState<List<String>>, items: List<String>) {
    state.value = items
}
