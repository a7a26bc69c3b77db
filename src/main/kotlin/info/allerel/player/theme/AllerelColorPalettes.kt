/*
 * Holds the two fixed palettes that AllerelTheme chooses between: the dark one when the resolved
 * theme is dark, the light one otherwise. The two mirror each other. Near-black 1C1917 and white
 * swap places in primaryInverse, fontPrimaryInverse and backgroundAccentBlack. Each palette also
 * reuses one red for its font, border and icon error roles.
 */
package info.allerel.player.theme

import androidx.compose.ui.graphics.Color

/**
 * Fields left out here take their defaults from AllerelColors, so both palettes share the orange
 * gradients, separator, success and overlay colours.
 */
val lightColors: AllerelColors =
    AllerelColors(
        isDark = false,
        primaryInverse = Color(0xFFFFFFFF),

        fontPrimary = Color(0xFF1C1917),
        fontPrimaryInverse = Color(0xFFFFFFFF),
        fontTertiary = Color(0xFF78716C),
        fontLink = Color(0xFF414080),
        fontError = Color(0xFFDC2626),

        backgroundPrimary = Color(0xFFFFFFFF),
        backgroundSecondary = Color(0xFFFAFAF9),
        backgroundTertiary = Color(0xFFF1F0F0),
        backgroundPopup = Color(0xFFFAFAF9),
        backgroundOrange = Color(0xFFFFF1E8),
        backgroundExtra = Color(0xFFF5F3F1),
        backgroundAccentBlack = Color(0xFF1C1917),
        backgroundFocus = Color(0x1F1C1917),
        backgroundScrollBarHover = Color(0xFF78716C),
        backgroundScrollBarUnhover = Color(0xFFA8A29E),

        borderPrimary = Color(0xFF1C1917),
        borderError = Color(0xFFDC2626),
        borderSecondary = Color(0xFFE7E5E4),

        iconPrimary = Color(0xFF1C1917),
        iconError = Color(0xFFDC2626),
        iconSecondary = Color(0xFFA8A29E)
    )

/**
 * backgroundFocus keeps the light palette's near-black tint but raises alpha from 0x1F (31/255,
 * about 12%) to 0x4D (77/255, about 30%). backgroundExtra is built opaque and then copied to alpha
 * 0.2, so it is translucent where the light value is opaque.
 */
val darkColors: AllerelColors =
    AllerelColors(
        isDark = true,
        primaryInverse = Color(0xFF1C1917),

        fontPrimary = Color(0xFFFFFFFF),
        fontPrimaryInverse = Color(0xFF1C1917),
        fontTertiary = Color(0xFFA8A29E),
        fontLink = Color(0xFF7A79A6),
        fontError = Color(0xFFF87171),

        backgroundPrimary = Color(0xFF292524),
        backgroundSecondary = Color(0xFF1C1917),
        backgroundTertiary = Color(0xFF44403C),
        backgroundPopup = Color(0xFF292524),
        backgroundOrange = Color(0xFF4C1F00),
        backgroundExtra = Color(0xFF2A2725).copy(alpha = 0.2f),
        backgroundAccentBlack = Color(0xFFFFFFFF),
        backgroundFocus = Color(0x4D1C1917),
        backgroundScrollBarHover = Color(0xFF78716C),
        backgroundScrollBarUnhover = Color(0xFF44403C),

        borderPrimary = Color(0xFFA8A29E),
        borderError = Color(0xFFF87171),
        borderSecondary = Color(0xFF78716C),

        iconPrimary = Color(0xFFFFFFFF),
        iconError = Color(0xFFF87171),
        iconSecondary = Color(0xFFA8A29E)
    )
