package info.allerel.player.ui.logs

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.ui.components.ToolTipAreaWrapper

object LogScreenSingletons {
    /**
     * This is declared before primaryAction, whose body reads this field, and object properties
     * initialize top to bottom. Size is 24 and tint the icon colour, matching
     * secondaryActionIcon.
     */
    private var primaryActionIcon: @Composable () -> Unit = {
        Icon(
            Drawables.Icon.arrowLeft,
            null,
            Modifier.size(24.dp),
            Colors.Icon.primary,
        )
    }
    private var primaryAction: @Composable () -> Unit = {
        // This reads the icon field on every call instead of capturing it once, so
        // primaryActionIcon must be assigned before this body first runs.
        ToolTipAreaWrapper(
            AppStrings.logsPrimaryActionLabel(),
            content = LogScreenSingletons.primaryActionIcon,
        )
    }
    /**
     * This is the same as primaryActionIcon apart from the icon it draws; keep the size and tint
     * in step with it.
     */
    private var secondaryActionIcon: @Composable () -> Unit = {
        Icon(
            Drawables.Icon.trash,
            null,
            Modifier.size(24.dp),
            Colors.Icon.primary,
        )
    }
    private var secondaryAction: @Composable () -> Unit = {
        // This reads secondaryActionIcon on every call, so that field must be assigned before
        // this body first runs.
        ToolTipAreaWrapper(
            AppStrings.logsSecondaryActionLabel(),
            content = LogScreenSingletons.secondaryActionIcon,
        )
    }

    /**
     * Only the two action lambdas are public. Both icon fields stay private and are reached only
     * through them.
     */
    fun getSecondaryAction(): @Composable () -> Unit {
        return secondaryAction
    }

    fun getPrimaryAction(): @Composable () -> Unit {
        return primaryAction
    }
}
