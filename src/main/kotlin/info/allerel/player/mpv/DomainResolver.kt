/*
 * Looks up the player settings in Koin each time it is invoked. It uses the component's own scope
 * when the component is a KoinScopeComponent, and the root scope otherwise. Nothing is cached, so
 * every call repeats the lookup with the same qualifier and parameters.
 */
package info.allerel.player.mpv

import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.PlayerSettings
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class DomainResolver(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> PlayerSettings {
  // The settings store, by the name this class asks Koin for it
  private typealias PlaybackRepository = PlayerSettings

  override fun invoke(): PlayerSettings =
    if (component is KoinScopeComponent) {
      component.scope.get(PlaybackRepository::class, qualifier, parameters)
    } else {
      component.getKoin().scopeRegistry.rootScope.get(PlaybackRepository::class, qualifier, parameters)
    }
}
