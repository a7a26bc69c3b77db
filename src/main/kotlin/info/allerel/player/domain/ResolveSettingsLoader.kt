/*
 * Resolves a SettingsLoader from Koin each time it is called, so the lookup is deferred from
 * construction to use.
 */
package info.allerel.player.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveSettingsLoader(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SettingsLoader {
	override fun invoke(): SettingsLoader =
		when (component) {
			is KoinScopeComponent -> component.scope.get(SettingsLoader::class, qualifier, parameters)
			else -> component.getKoin().get(SettingsLoader::class, qualifier, parameters)
		}
}
