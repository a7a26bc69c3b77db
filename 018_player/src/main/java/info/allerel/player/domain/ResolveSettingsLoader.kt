package info.allerel.player.domain

import org.a.b.a.a
import org.a.b.a.b

class ResolveSettingsLoader(
    private val component: a,
    private val qualifier: org.a.b.k.a?,
    private val parameters: (() -> Any?)?,
) : () -> SettingsLoader {
	override fun invoke(): SettingsLoader =
		when (component) {
			is b -> component.a().b(SettingsLoader::class, qualifier, parameters)
			else -> component.f().c().a().b(SettingsLoader::class, qualifier, parameters)
		}
}
