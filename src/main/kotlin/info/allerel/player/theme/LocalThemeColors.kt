package info.allerel.player.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.key
import androidx.compose.runtime.staticCompositionLocalOf
import info.allerel.player.domain.Theme
import info.allerel.player.utils.Orientation
import info.allerel.player.utils.OrientationLocal
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

/**
 * Используемые цветовые значения для компонентов UI и других дата классов.
 * [AllerelColors] Получать в composable-функции как:
 * val colors: AllerelColors = LocalThemeColors.current
 */
val LocalThemeColors: ProvidableCompositionLocal<AllerelColors> =
    staticCompositionLocalOf {
        // This fallback applies when no AllerelTheme is above the caller. Because the local is
        // static, providing a new value recomposes the whole content subtree.
        lightColors
    }

/**
 * Оборачиваем проект в [AllerelTheme]
 * Настраиваем хранилище цветов через аксессор [LocalThemeColors] доступа.
 * @param [theme] Текущая тема устройства. [Theme]
 * @param [screenWidthDp] Ширина экрана в dp.
 * @param [screenHeightDp] Высота экрана в dp.
 * @param [content] Экран контент приложения.
 */
@Composable
fun AllerelTheme(
    theme: Theme,
    screenWidthDp: Int,
    screenHeightDp: Int,
    content: @Composable (() -> Unit)
) {
    val systemInDark = isSystemInDarkTheme()

    val isDark =
        when (theme) {
            Theme.SYSTEM -> systemInDark
            Theme.LIGHT -> false
            Theme.DARK -> true
        }

    // The light flag is passed, so the dark result is negated. key(theme) gives each theme choice
    // its own group.
    key(theme) { applyNativeUiTheme(!isDark) }

    val colors =
        when {
            isDark -> darkColors
            else -> lightColors
        }

    CompositionLocalProvider(
        LocalThemeColors provides colors,
        WindowSizeProvider provides calculateWindowSize(screenWidthDp, screenHeightDp),
        OrientationLocal provides calculateOrientation(screenWidthDp, screenHeightDp),
        content = {
            content()
        }
    )
}

/**
 * Medium needs width over 600 and height over 480. Expanded also needs width over 840 and height
 * over 900. Example: 1000x800 gives Medium, and 500x1000 gives Compact.
 */
fun calculateWindowSize(screenWidthDp: Int, screenHeightDp: Int): WindowSize =
    when {
        screenWidthDp > 600 && screenHeightDp > 480 ->
            if (screenWidthDp > 840 && screenHeightDp > 900) WindowSize.Expanded else WindowSize.Medium
        else -> WindowSize.Compact
    }

/**
 * Equal width and height count as Portrait.
 */
private fun calculateOrientation(screenWidthDp: Int, screenHeightDp: Int): Orientation =
    if (screenWidthDp > screenHeightDp) Orientation.Landscape else Orientation.Portrait
