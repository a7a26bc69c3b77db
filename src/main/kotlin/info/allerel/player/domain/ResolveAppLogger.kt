/*
 * Resolves an AppLogger from Koin on every invoke, so the lookup happens at call time rather than
 * at construction.
 */
package info.allerel.player.domain

import info.allerel.player.utils.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveAppLogger(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppLogger {
	override fun invoke(): AppLogger =
		when (component) {
			is KoinScopeComponent -> component.scope.get(AppLogger::class, qualifier, parameters)
			else -> component.getKoin().get(AppLogger::class, qualifier, parameters)
		}
}
