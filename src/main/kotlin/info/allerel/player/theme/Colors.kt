package info.allerel.player.theme

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Theme colour accessors; each one reads the current theme colours from [LocalThemeColors].
 */
object Colors {

    /**
     * Returns the left orange gradient colour from the theme in [LocalThemeColors].
     */
    val leftOrangeGradient: Color
        // The value comes from whatever [LocalThemeColors] provides at this point of the tree, so
        // callers under a different provider get different colours.
        @Composable get() = LocalThemeColors.current.leftOrangeGradient

    /**
     * Same pattern as [leftOrangeGradient], reading `rightOrangeGradient`.
     */
    val rightOrangeGradient: Color
        @Composable get() = LocalThemeColors.current.rightOrangeGradient

    /**
     * Same pattern, reading `primaryInverse`. [Components.switch] uses it for all four thumb
     * colours.
     */
    val primaryInverse: Color
        @Composable get() = LocalThemeColors.current.primaryInverse

    /**
     * Reads `separator`, the divider colour that both palettes share.
     */
    val separator: Color
        @Composable get() = LocalThemeColors.current.separator

    /**
     * Background colours. Every getter reads [LocalThemeColors] at the caller's point of the tree.
     */
    object Background {

        /**
         * Returns `backgroundPrimary`.
         */
        val primary: Color
            @Composable get() = LocalThemeColors.current.backgroundPrimary

        val secondary: Color
            @Composable get() = LocalThemeColors.current.backgroundSecondary

        /**
         * Returns `backgroundTertiary`. [Components.textField] uses it for all four container
         * colours.
         */
        val tertiary: Color
            @Composable get() = LocalThemeColors.current.backgroundTertiary

        val transparent: Color
            @Composable get() = LocalThemeColors.current.backgroundTransparent

        val popup: Color
            @Composable get() = LocalThemeColors.current.backgroundPopup

        val uploadByUser: Color
            @Composable get() = LocalThemeColors.current.backgroundUploadByUser

        val orange: Color
            @Composable get() = LocalThemeColors.current.backgroundOrange

        val extra: Color
            @Composable get() = LocalThemeColors.current.backgroundExtra

        val accentBlack: Color
            @Composable get() = LocalThemeColors.current.backgroundAccentBlack

        val focus: Color
            @Composable get() = LocalThemeColors.current.backgroundFocus

        val mediaMenu: Color
            @Composable get() = LocalThemeColors.current.backgroundMediaMenu

        /**
         * Returns `backgroundScrollBarHover`.
         */
        val scrollBarHover: Color
            @Composable get() = LocalThemeColors.current.backgroundScrollBarHover

        /**
         * Returns `backgroundScrollBarUnhover`.
         */
        val scrollBarUnhover: Color
            @Composable get() = LocalThemeColors.current.backgroundScrollBarUnhover

        // Other names screens read these by
        val screen: Color @Composable get() = secondary
        val panel: Color @Composable get() = primary
        val selected: Color @Composable get() = orange
    }

    /**
     * Border colours, read with the same steps as the other groups.
     */
    object Border {

        val primary: Color
            @Composable get() = LocalThemeColors.current.borderPrimary

        val secondary: Color
            @Composable get() = LocalThemeColors.current.borderSecondary

        val error: Color
            @Composable get() = LocalThemeColors.current.borderError

        /**
         * This reads the shared `success` field, not a border-specific one, so it always matches
         * [Font.success]. Changing `success` changes both.
         */
        val success: Color
            @Composable get() = LocalThemeColors.current.success70

        // Other names screens read these by
        @get:JvmName("getPrimaryAlias")
        val Primary: Color @Composable get() = primary
        val focused: Color @Composable get() = primary
        val divider: Color @Composable get() = Colors.separator
    }

    /**
     * Colour sets for material3 components, built from the theme getters in this object.
     */
    object Components {

        /**
         * Builds switch colours from the current theme. Thumbs always use `primaryInverse` in
         * every state. Checked tracks, enabled or disabled, use `leftOrangeGradient`. Unchecked
         * tracks use [Icon.secondary]. As a result, disabled switches get the same colours as
         * enabled ones.
         */
        val switch: SwitchColors
            @Composable get() {
                // The colours are read in this order before the single call that uses them.
                val checkedThumbColor = Colors.primaryInverse
                val uncheckedThumbColor = Colors.primaryInverse
                val disabledCheckedThumbColor = Colors.primaryInverse
                val disabledUncheckedThumbColor = Colors.primaryInverse
                val checkedTrackColor = Colors.leftOrangeGradient
                val uncheckedTrackColor = Icon.secondary
                val disabledCheckedTrackColor = Colors.leftOrangeGradient
                val disabledUncheckedTrackColor = Icon.secondary
                // Colours not passed are left to the defaults.
                return SwitchDefaults.colors(
                    checkedThumbColor = checkedThumbColor,
                    checkedTrackColor = checkedTrackColor,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = uncheckedThumbColor,
                    uncheckedTrackColor = uncheckedTrackColor,
                    uncheckedBorderColor = Color.Transparent,
                    disabledCheckedThumbColor = disabledCheckedThumbColor,
                    disabledCheckedTrackColor = disabledCheckedTrackColor,
                    disabledCheckedBorderColor = Color.Transparent,
                    disabledUncheckedThumbColor = disabledUncheckedThumbColor,
                    disabledUncheckedTrackColor = disabledUncheckedTrackColor,
                    disabledUncheckedBorderColor = Color.Transparent,
                )
            }

        /**
         * Builds text-field colours from the current theme. Error text reuses `Font.tertiary`,
         * the same colour as unfocused text. All four containers (focused, unfocused, disabled and
         * error) use `Background.tertiary`.
         */
        val textField: TextFieldColors
            @Composable get() {
                // The reads happen in declaration order before the single call below.
                val focusedTextColor = Font.primary
                val unfocusedTextColor = Font.tertiary
                val errorTextColor = Font.tertiary
                val focusedContainerColor = Background.tertiary
                val unfocusedContainerColor = Background.tertiary
                val disabledContainerColor = Background.tertiary
                val errorContainerColor = Background.tertiary
                // The focused and error indicators are transparent, as are the two indicator slots
                // passed inline.
                val focusedIndicatorColor = Color.Transparent
                val errorIndicatorColor = Color.Transparent
                // Colours not passed are left to the defaults.
                return TextFieldDefaults.colors(
                    focusedTextColor = focusedTextColor,
                    unfocusedTextColor = unfocusedTextColor,
                    errorTextColor = errorTextColor,
                    focusedContainerColor = focusedContainerColor,
                    unfocusedContainerColor = unfocusedContainerColor,
                    disabledContainerColor = disabledContainerColor,
                    errorContainerColor = errorContainerColor,
                    focusedIndicatorColor = focusedIndicatorColor,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = errorIndicatorColor,
                )
            }

        // Other names screens read these by
        @get:JvmName("getSwitchAlias")
        val Switch: SwitchColors @Composable get() = switch
    }

    /**
     * Text colours, read with the same steps as the other groups.
     */
    object Font {

        /**
         * Returns `fontPrimary`, used as the focused text colour in [Components.textField].
         */
        val primary: Color
            @Composable get() = LocalThemeColors.current.fontPrimary

        val primaryInverse: Color
            @Composable get() = LocalThemeColors.current.fontPrimaryInverse

        /**
         * Returns `fontTertiary`, used for both unfocused and error text in
         * [Components.textField].
         */
        val tertiary: Color
            @Composable get() = LocalThemeColors.current.fontTertiary

        val grayScale5: Color
            @Composable get() = LocalThemeColors.current.grayScale5

        val link: Color
            @Composable get() = LocalThemeColors.current.fontLink

        val error: Color
            @Composable get() = LocalThemeColors.current.fontError

        val uploadByUser: Color
            @Composable get() = LocalThemeColors.current.fontUploadByUser

        /**
         * Reads the shared `success` field, so it always equals [Border.success].
         */
        val success: Color
            @Composable get() = LocalThemeColors.current.success70

        // Other names screens read these by
        @get:JvmName("getPrimaryAlias")
        val Primary: Color @Composable get() = primary
        @get:JvmName("getTertiaryAlias")
        val Tertiary: Color @Composable get() = tertiary
        val buttonContent: Color @Composable get() = primary
    }

    /**
     * Icon colours, read with the same steps as the other groups.
     */
    object Icon {

        val primary: Color
            @Composable get() = LocalThemeColors.current.iconPrimary

        /**
         * Reads `fontPrimaryInverse`, not an icon-specific field, so it always matches
         * [Font.primaryInverse].
         */
        val primaryInverse: Color
            @Composable get() = LocalThemeColors.current.fontPrimaryInverse

        val error: Color
            @Composable get() = LocalThemeColors.current.iconError

        /**
         * Returns `iconSecondary`, also used for unchecked switch tracks in
         * [Components.switch].
         */
        val secondary: Color
            @Composable get() = LocalThemeColors.current.iconSecondary

        // Other names screens read these by
        val tint: Color @Composable get() = primary
    }

    // Other names screens read the theme's colours by
    @get:JvmName("getLeftOrangeGradientAlias")
    val LeftOrangeGradient: Color @Composable get() = leftOrangeGradient
    @get:JvmName("getRightOrangeGradientAlias")
    val RightOrangeGradient: Color @Composable get() = rightOrangeGradient

    @Composable
    fun border(): Color = Border.secondary

    object Text {
        val primary: Color @Composable get() = Font.primary
        val secondary: Color @Composable get() = Font.tertiary
        val accent: Color @Composable get() = leftOrangeGradient
    }

    object Primary {
        val primary: Color @Composable get() = leftOrangeGradient
        val secondary: Color @Composable get() = Icon.secondary
    }

    object Palette {
        val background: Color @Composable get() = Background.secondary
    }

    object TextField {
        val standard: TextFieldColors @Composable get() = Components.textField
    }
}
