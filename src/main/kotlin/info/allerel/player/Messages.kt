package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/**
 * The choose-object screen's names of the error texts: each forwards to AppStrings / Res.
 */
object Messages {
    object Repository {
        fun resolve(reason: Any?): Pair<StringResource, StringResource> = AppStrings.resolve(reason)

        fun loadHeader(): StringResource = Res.string.loadHeader

        fun loadFooter(): StringResource = Res.string.loadFooter
    }
}
