package info.allerel.player.domain

import info.allerel.player.utils.AppLogger
import org.a.b.a.a
import org.a.b.a.b

class ResolveAppLogger(
    private val component: a,
    private val qualifier: org.a.b.k.a?,
    private val parameters: (() -> Any?)?,
) : () -> AppLogger {
	override fun invoke(): AppLogger =
		when (component) {
			is b -> component.a().b(AppLogger::class, qualifier, parameters)
			else -> component.f().c().a().b(AppLogger::class, qualifier, parameters)
		}
}
