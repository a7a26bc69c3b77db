/*
 * Packs a media selector state and a flag into one Pair for combine.
 */
package info.allerel.player.ui

class CombineStateLambda {
    suspend fun combine(
        model: info.allerel.player.models.MediaSelectorState,
        flag: Boolean,
    ): Pair<info.allerel.player.models.MediaSelectorState, Boolean> = Pair(model, flag)
}
