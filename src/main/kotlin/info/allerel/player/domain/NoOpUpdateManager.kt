/*
 * Satisfies UpdateManager while doing nothing: every update step returns at once.
 */
package info.allerel.player.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NoOpUpdateManager : UpdateManager {

    /**
     * A read-only view of a flow that nothing writes to, so the state always stays Idle.
     */
    override val state: StateFlow<UpdateState> = MutableStateFlow<UpdateState>(UpdateState.Idle).asStateFlow()

    override suspend fun check() {}
    override suspend fun download() {}
    override suspend fun verify() {}
    override suspend fun install() {}
}
