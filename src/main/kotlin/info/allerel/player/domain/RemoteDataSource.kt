/*
 * Saves a Track remotely and reports through Kotlin's Result instead of ApiResult.
 */
package info.allerel.player.domain

import info.allerel.player.models.Track

interface RemoteDataSource {
    suspend fun save(track: Track): Result<Unit>
}
