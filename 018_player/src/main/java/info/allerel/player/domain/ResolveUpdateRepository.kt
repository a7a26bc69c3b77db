package info.allerel.player.domain

import org.a.b.a.a
import org.a.b.a.b

class ResolveUpdateRepository(
    private val component: a,
    private val qualifier: org.a.b.k.a?,
    private val parameters: (() -> Any?)?,
) : () -> UpdateRepository {
	override fun invoke(): UpdateRepository =
		when (component) {
			is b -> component.a().b(UpdateRepository::class, qualifier, parameters)
			else -> component.f().c().a().b(UpdateRepository::class, qualifier, parameters)
		}
}
