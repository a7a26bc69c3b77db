package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/**
 * The objects screen's name of the error texts: each forwards to AppStrings.
 */
object ErrorMessages {
    fun forCode(code: Any?): Pair<StringResource, StringResource> = AppStrings.forCode(code)
}
