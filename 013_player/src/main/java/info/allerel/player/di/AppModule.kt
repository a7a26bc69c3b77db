package info.allerel.player.di

import info.allerel.player.ui.MediaScreenViewModel
import org.a.b.c.c
import org.a.b.h.a_2
import org.a.b.l.d
import org.a.c.b

// Registers MediaScreenViewModel as a factory definition in the root scope.
private val appModule: a_2 = b.a { module ->
    val definition = org.a.b.c.a(
        d.a.a(),
        MediaScreenViewModel::class,
        null,
        PlayerViewModelCreator(),
        c.b,
        emptyList(),
    )
    val factory = org.a.b.f.a(definition)
    module.a(factory)
    org.a.b.h.a.a.a(org.a.b.c.d(module, factory), null)
}

/**
 * Returns the same module instance on every call; the definition is built once, when this file's
 * properties initialize.
 */
fun getAppModule(): a_2 = appModule
