package info.allerel.player.mpv

import info.allerel.player.domain.PlaybackRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DomainResolver(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> Any? {
  override fun invoke(): Any? =
    if (component is KoinScopeComponent) {
      component.scope.get(PlaybackRepository::class, qualifier, parameters)
    } else {
      component.getKoin().scopeRegistry.rootScope.get(PlaybackRepository::class, qualifier, parameters)
    }
}
