package info.allerel.player.theme

import androidx.compose.ui.graphics.Color

/**
 * Класс, содержащий все цветоправые значения для отображения в компонентах.
 * [AllerelTheme]
 */
data class AllerelColors(
    val isDark: Boolean,

    val primaryInverse: Color,

    val leftOrangeGradient: Color = Color(0xFFFF6800),
    val rightOrangeGradient: Color = Color(0xFFE34400),
    val grayScale5: Color = Color(0xFFFFFFFF),

    val fontPrimary: Color,
    val fontPrimaryInverse: Color,
    val fontTertiary: Color,
    val fontLink: Color,
    val fontError: Color,
    val fontUploadByUser: Color = Color(0x66000000),

    val backgroundPrimary: Color,
    val backgroundSecondary: Color,
    val backgroundTertiary: Color,
    val backgroundTransparent: Color = Color(0x7F1C1917),
    val backgroundPopup: Color,
    val backgroundUploadByUser: Color = Color(0x66FFFFFF),
    val backgroundOrange: Color,
    val backgroundExtra: Color,
    val backgroundAccentBlack: Color,
    val backgroundFocus: Color,
    val backgroundMediaMenu: Color = Color(0x4D1C1917),
    val backgroundScrollBarHover: Color,
    val backgroundScrollBarUnhover: Color,

    val separator: Color = Color(0xFFF5F5F4),

    val borderPrimary: Color,
    val borderSecondary: Color,
    val borderError: Color,

    val iconPrimary: Color,
    val iconError: Color,
    val iconSecondary: Color,

    val success70: Color = Color(0xFF059669)
)
