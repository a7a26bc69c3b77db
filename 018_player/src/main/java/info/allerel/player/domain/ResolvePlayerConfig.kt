package info.allerel.player.domain

import org.a.b.a.a
import org.a.b.a.b

class ResolvePlayerConfig(
    private val component: a,
    private val qualifier: org.a.b.k.a?,
    private val parameters: (() -> Any?)?,
) : () -> PlayerConfig {
	override fun invoke(): PlayerConfig =
		when (component) {
			is b -> component.a().b(PlayerConfig::class, qualifier, parameters)
			else -> component.f().c().a().b(PlayerConfig::class, qualifier, parameters)
		}
}
