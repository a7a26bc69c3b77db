package info.allerel.player.di

import info.allerel.player.ui.ObjectsViewModel
import org.a.b.c.c
import org.a.b.h.a_2
import org.a.b.l.d
import org.a.c.b

private val module = b.a(false) { module: a_2 ->
    val definition = org.a.b.c.a(
        d.a.a(),
        ObjectsViewModel::class,
        null,
        ObjectsViewModelFactory(),
        c.b,
        emptyList(),
    )
    val factory = org.a.b.f.a(definition)
    module.a(factory)
    org.a.b.h.a.a.a(org.a.b.c.d(module, factory), null)
}

val getModule: a_2
    get() = module
