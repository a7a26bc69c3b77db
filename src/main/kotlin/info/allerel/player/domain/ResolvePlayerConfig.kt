/*
 * Resolves a PlayerConfig from Koin each time it is invoked, so the lookup waits until the config
 * is actually needed.
 */
package info.allerel.player.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolvePlayerConfig(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PlayerConfig {
	override fun invoke(): PlayerConfig =
		when (component) {
			is KoinScopeComponent -> component.scope.get(PlayerConfig::class, qualifier, parameters)
			else -> component.getKoin().get(PlayerConfig::class, qualifier, parameters)
		}
}
