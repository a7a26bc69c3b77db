package info.allerel.player.domain.scope

import info.allerel.player.di.PlayerScope
import info.allerel.player.domain.playback.PlaybackController
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class ScopeManager(private val scope: Koin) : ScopeProvider {
    private val scopes      = ConcurrentHashMap<String, Scope>()
    private val mutex       = Mutex()
    private val mutableEvents = MutableSharedFlow<String>()
    override val events     = mutableEvents.asSharedFlow()

    /*
    * Fast path reads the map directly without taking the lock. The slow path
    * (scope creation) runs inside runBlocking and is only reached when no scope
    * exists yet for the given key.
    * */
    override fun resolve(key: String): PlaybackController {
        scopes[key]?.let { koinScope ->
            return koinScope.get { parametersOf(key) }
        }

        return runBlocking {
            mutex.withLock { scopes.getOrPut(key) { scope.createScope(key, TypeQualifier(PlayerScope::class)) } }
        }.get { parametersOf(key) }
    }

    override suspend fun clear() {
        // Snapshot + clear under the lock.
        // Teardown (awaitReady / close) runs outside
        // the lock so it does not block resolve.
        val snapshot = mutex.withLock {
            scopes.toMap().also { scopes.clear() }
        }
        snapshot.forEach { (_, koinScope) ->
            koinScope.getOrNull<PlaybackController>()?.awaitReady()
            koinScope.close()
        }
        snapshot.keys.forEach { mutableEvents.emit(it) }
    }
}

// Stops the session and frees its players (the scopes' name for release).
private suspend fun PlaybackController.awaitReady() = release()
