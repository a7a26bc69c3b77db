package info.allerel.player.b

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin-модуль core-слоя.
 */
internal val coreModule = module { configure(this) }

private fun configure(koinModule: Module) {
}
