package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/**
 * The licence screen's names of its error texts: each forwards to AppStrings / Res.
 */
object ApiModule {
    object ApiServices {
        fun getErrorMessage(code: Any?): Pair<StringResource, StringResource> = AppStrings.getErrorMessage(code)

        fun getUpdateTitle(): StringResource = Res.string.updateTitle

        fun getUpdateMessage(): StringResource = Res.string.updateMessage
    }
}
