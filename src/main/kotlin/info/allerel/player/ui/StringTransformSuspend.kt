package info.allerel.player.ui

import info.allerel.player.AppResources
import org.jetbrains.compose.resources.getString

// Formats the given text into a string resource template.
internal class StringTransformSuspend : suspend (String) -> String {
    override suspend fun invoke(p1: String): String {
        val resource = AppResources.Strings.formatTemplate
        return getString(resource, p1)
    }
}
