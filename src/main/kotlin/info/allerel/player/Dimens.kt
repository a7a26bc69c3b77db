/*
 * Collects the player UI's fixed dp sizes in one object. It holds base values for sizes, padding
 * and icons, plus alias properties and nested objects that refer back to those bases, so many
 * names share 12.dp, 48.dp or 24.dp.
 */
package info.allerel.player

import androidx.compose.ui.unit.dp

internal object Dimens {

    private val largeSize = 56.dp
    val mediumSize = 48.dp

    object Padding {
        val extraSmall = 4.dp
        /**
         * Padding.small also backs cornerRadius and every 12.dp corner value below, so editing it
         * changes those radii too.
         */
        val small = 12.dp
        val medium = 20.dp
        val large = 24.dp
    }

    object IconSize {
        val smallIcon = 24.dp
        private val largeIcon = 48.dp
    }

    // Other names screens read these sizes by: the code's corner radius is 12.dp, controls are
    // mediumSize, icons smallIcon.
    val cornerRadius = Padding.small
    val buttonSize = mediumSize
    val controlSize = mediumSize
    val controlButtonSize = mediumSize
    val extraControlSize = mediumSize
    val iconSize = IconSize.smallIcon
    val t8 = IconSize.smallIcon

    object Corner {
        val radius = Padding.small
        val medium = Padding.small
    }

    object Corners {
        val medium = Padding.small
    }

    object corners {
        val small = Padding.extraSmall
        val panel = Padding.small
    }

    object Icon {
        val size = IconSize.smallIcon
    }
}
