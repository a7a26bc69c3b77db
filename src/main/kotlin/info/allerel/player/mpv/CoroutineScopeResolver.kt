/*
 * Looks up a CoroutineScope in Koin on every call. A component that is a KoinScopeComponent is
 * served from its own scope; any other component is served from the root scope. The stored
 * qualifier and parameters are passed through unchanged.
 */
package info.allerel.player.mpv

import kotlinx.coroutines.CoroutineScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CoroutineScopeResolver(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> CoroutineScope {
  override fun invoke(): CoroutineScope =
    if (component is KoinScopeComponent) {
      component.scope.get(CoroutineScope::class, qualifier, parameters)
    } else {
      component.getKoin().scopeRegistry.rootScope.get(CoroutineScope::class, qualifier, parameters)
    }
}
