package info.allerel.player.domain

import org.a.b.a.a
import org.a.b.a.b

class ResolvePlayerState(
    private val component: a,
    private val qualifier: org.a.b.k.a?,
    private val parameters: (() -> Any?)?,
) : () -> AppSession {
	override fun invoke(): AppSession =
		when (component) {
			is b -> component.a().b(AppSession::class, qualifier, parameters)
			else -> component.f().c().a().b(AppSession::class, qualifier, parameters)
		}
}
