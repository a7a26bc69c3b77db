package info.allerel.player.ui.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed digits followed by one placeholder per empty slot, so with length 4 the text
 * "12" is drawn as "12__". The cursor never moves into the placeholders.
 */
class CodeSlotsVisualTransformation(
    private val length: Int,
    private val placeholder: Char = '_',
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val empty = (length - text.length).coerceAtLeast(0)
        return TransformedText(
            AnnotatedString(text.text + placeholder.toString().repeat(empty)),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = offset

                override fun transformedToOriginal(offset: Int): Int = offset.coerceAtMost(text.length)
            },
        )
    }
}
