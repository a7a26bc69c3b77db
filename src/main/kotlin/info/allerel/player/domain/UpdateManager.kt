package info.allerel.player.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * Управление обновлением приложения и его текущим состоянием.
 */
interface UpdateManager {
    val state: StateFlow<UpdateState>

    suspend fun check()

    suspend fun download()

    suspend fun verify()

    suspend fun install()
}
