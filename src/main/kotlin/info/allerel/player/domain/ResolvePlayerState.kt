/*
 * Resolves an AppSession from Koin on every invoke, so no lookup happens while the resolver is
 * being built.
 */
package info.allerel.player.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolvePlayerState(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppSession {
	override fun invoke(): AppSession =
		when (component) {
			is KoinScopeComponent -> component.scope.get(AppSession::class, qualifier, parameters)
			else -> component.getKoin().get(AppSession::class, qualifier, parameters)
		}
}
