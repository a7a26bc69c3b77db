package info.allerel.player.ui.registration.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows up to 10 characters of a raw phone number in "XXX XXX XX XX" format.
 */
internal class PhoneNumberVisualTransformation : VisualTransformation {

    /**
     * PhoneOffsetMapping keeps no state, so one instance serves every filter call.
     */
    private val phoneOffsetMapping = PhoneOffsetMapping()

    override fun filter(text: AnnotatedString): TransformedText {
        // Limit to 10 digits
        val trimmedText = if (text.text.length >= 10)
            // Only the displayed text is cut to 10 characters; the raw value keeps anything typed
            // beyond that.
            text.text.substring(0 until 10) else text.text

        var finalString = ""

        // Spaces go before indexes 3, 6 and 8, e.g. "9161234567" becomes "916 123 45 67".
        trimmedText.forEachIndexed { index, char ->
            if (index == 3) finalString += " "
            if (index == 6) finalString += " "
            if (index == 8) finalString += " "

            finalString += char
        }

        return TransformedText(
            AnnotatedString(finalString),
            phoneOffsetMapping
        )
    }

    /**
     * Maps cursor positions between the original text and the transformed text.
     */
    class PhoneOffsetMapping : OffsetMapping {

        // Spaces are inserted before the 4th, 7th and 9th digit, so each
        // group after one of them is shifted by one more position.

        override fun originalToTransformed(offset: Int): Int = when (offset) {
            in 0..3 -> offset
            in 4..6 -> offset + 1
            in 7..8 -> offset + 2
            else -> minOf(offset, 10) + 3
        }

        /**
         * In "916 123 45 67", offset 4 (just after the first space) maps back to 3, and offset 11
         * maps back to 8.
         */
        override fun transformedToOriginal(offset: Int): Int = when (offset) {
            0 -> offset
            in 1..3 -> offset
            in 4..7 -> offset - 1
            in 8..10 -> offset - 2
            else -> offset - 3
        }
    }
}
