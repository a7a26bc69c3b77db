/*
 * A function object that looks up a PlaybackModel<Pointer> in Koin on each call, using the
 * component's own scope when it is a KoinScopeComponent and the root scope otherwise.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import info.allerel.player.models.PlaybackModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ModelResolver(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> PlaybackModel<Pointer> {
  override fun invoke(): PlaybackModel<Pointer> =
    if (component is KoinScopeComponent) {
      // The lookup is keyed on the erased PlaybackModel class, so the Pointer type argument has no
      // part in which definition is chosen.
      component.scope.get(PlaybackModel::class, qualifier, parameters)
    } else {
      component.getKoin().scopeRegistry.rootScope.get(PlaybackModel::class, qualifier, parameters)
    }
}
