/*
 * Gives screens fixed lookup paths for icons, images, label texts and sizes, while the values
 * themselves live in Drawables, Res and Dimens. The Painter properties are @Composable getters, so
 * they can only be read during composition. The DrawableResource and StringResource properties are
 * plain getters that return a handle for a composable to resolve later. Every property is a get()
 * with no stored field, so each access reads its source again and nothing is cached here.
 */
package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import info.allerel.player.Dimens as LookDimens
import info.allerel.player.Drawables as LookDrawables
import info.allerel.player.Res as LookRes
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/*
 * Names that screens read the program's look by: each forwards to the theme's one holder
 * (Colors, Fonts, Dimens, Drawables, Res), so every name shows the same colour, style or image.
 */

object AppIcons {
    object Default {
        /**
         * Like every Painter property in this file, this can only be read inside a composable.
         */
        val certificate: Painter @Composable get() = LookDrawables.Icon.certificate
    }
    object Vectors {
        val exit: Painter @Composable get() = LookDrawables.Icon.exit
        /**
         * This is a function rather than a property, so callers write getError(); it returns the
         * attention icon, not a separate error image.
         */
        @Composable fun getError(): Painter = LookDrawables.Icon.attention
    }
}

object AppImages {
    object Painters {
        /**
         * Unlike the other Painter names, this one builds its painter with painterResource, so
         * LookDrawables.Icon.defaultIcon is a DrawableResource, while the Icon members read
         * elsewhere are already Painters.
         */
        val defaultImage: Painter @Composable get() = org.jetbrains.compose.resources.painterResource(LookDrawables.Icon.defaultIcon)
        val check: Painter @Composable get() = LookDrawables.Icon.check
    }
}

object Resources {
    object Drawables {
        object Icons {
            val photo: DrawableResource get() = LookRes.drawable.photo
            val music: DrawableResource get() = LookRes.drawable.music
            val video: DrawableResource get() = LookRes.drawable.video
            val objects: DrawableResource get() = LookRes.drawable.objects
            val license: DrawableResource get() = LookRes.drawable.license
            val content: DrawableResource get() = LookRes.drawable.content
            val settings: DrawableResource get() = LookRes.drawable.settings
            val player: DrawableResource get() = LookRes.drawable.player
        }
    }
}

object Texts {
    object Labels {
        val photo: StringResource get() = LookRes.string.photo
        val music: StringResource get() = LookRes.string.music
        val video: StringResource get() = LookRes.string.video
        val objects: StringResource get() = LookRes.string.objects
        val license: StringResource get() = LookRes.string.license
        val settings: StringResource get() = LookRes.string.settings
        val player: StringResource get() = LookRes.string.player
    }
}

object Icons {
    object Common {
        val logout: Painter @Composable get() = LookDrawables.Icon.logOut
    }
}

object AppResources {
    object Drawables {
        /**
         * This is the same image as AppResources.Icons.info below; both read
         * LookDrawables.Icon.info.
         */
        val arrowDownIcon: Painter @Composable get() = LookDrawables.Icon.arrowDown
        val infoIcon: Painter @Composable get() = LookDrawables.Icon.info
    }
    object Icons {
        val info: Painter @Composable get() = LookDrawables.Icon.info
        object Drawables {
            val logOut: DrawableResource get() = LookRes.drawable.logOut
        }
    }
    object Strings {
        val formatTemplate: StringResource get() = LookRes.string.formatTemplate
    }
}

/**
 * Corner sizes reuse padding values: AppDimens.corners.large is Padding.small and Corners.smallest
 * is Padding.extraSmall, so changing those paddings also changes these corners.
 */
object AppDimens {
    val corners: AppDimensCorners get() = AppDimensCorners
}

object Corners {
    val smallest: Dp get() = LookDimens.Padding.extraSmall
}

object AppDimensCorners {
    val large: Dp get() = LookDimens.Padding.small
}
