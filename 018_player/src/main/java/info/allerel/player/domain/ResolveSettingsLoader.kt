package info.allerel.player.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveSettingsLoader(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LocalConfigStore {
	override fun invoke(): LocalConfigStore =
		when (component) {
			is KoinScopeComponent -> component.scope.get(LocalConfigStore::class, qualifier, parameters)
			else -> component.getKoin().get(LocalConfigStore::class, qualifier, parameters)
		}
}
