/*
 * Resolves an UpdateRepository from Koin on every invoke, passing the optional qualifier and
 * parameters through unchanged.
 */
package info.allerel.player.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveUpdateRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UpdateRepository {
	override fun invoke(): UpdateRepository =
		when (component) {
			is KoinScopeComponent -> component.scope.get(UpdateRepository::class, qualifier, parameters)
			else -> component.getKoin().get(UpdateRepository::class, qualifier, parameters)
		}
}
