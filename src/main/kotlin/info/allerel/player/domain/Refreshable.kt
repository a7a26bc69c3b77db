/*
 * Declares one suspending refresh, so callers need a coroutine.
 */
package info.allerel.player.domain

interface Refreshable {
    suspend fun refresh()
}
