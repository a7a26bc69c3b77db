package info.allerel.player.di

import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.Server
import info.allerel.player.ui.account.AccountViewModel
import info.allerel.player.ui.auth.AuthViewModel
import info.allerel.player.ui.player.PlayerViewModel
import info.allerel.player.ui.server.ServerViewModel
import org.a.b.c.c
import org.a.b.h.a_2
import org.a.b.l.d

val module = org.a.c.a {
    registerDefinitions(this)
}

// Every view model is registered as a factory in the root scope; its dependencies are resolved from that scope.
private fun registerDefinitions(module: a_2) {
    val serverDefinition = org.a.b.c.a(
        d.a.a(),
        ServerViewModel::class,
        null,
        { _: org.a.b.j.a ->
            ServerViewModel(
                b(AuthRepository::class, null, null),
                b(PlayerRepository::class, null, null),
                b(List::class, null, null),
                b(Server::class, null, null)
            )
        },
        c.b,
        emptyList(),
    )
    val serverFactory = org.a.b.f.a(serverDefinition)
    module.a(serverFactory)
    org.a.b.h.a.a(org.a.b.c.d(module, serverFactory), null)

    val authDefinition = org.a.b.c.a(
        d.a.a(),
        AuthViewModel::class,
        null,
        { _: org.a.b.j.a ->
            AuthViewModel(
                b(AuthRepository::class, null, null),
                b(PlayerRepository::class, null, null)
            )
        },
        c.b,
        emptyList(),
    )
    val authFactory = org.a.b.f.a(authDefinition)
    module.a(authFactory)
    org.a.b.h.a.a(org.a.b.c.d(module, authFactory), null)

    val accountDefinition = org.a.b.c.a(
        d.a.a(),
        AccountViewModel::class,
        null,
        { _: org.a.b.j.a ->
            AccountViewModel(
                b(AuthRepository::class, null, null),
                b(PlayerRepository::class, null, null)
            )
        },
        c.b,
        emptyList(),
    )
    val accountFactory = org.a.b.f.a(accountDefinition)
    module.a(accountFactory)
    org.a.b.h.a.a(org.a.b.c.d(module, accountFactory), null)

    val playerDefinition = org.a.b.c.a(
        d.a.a(),
        PlayerViewModel::class,
        null,
        { _: org.a.b.j.a ->
            PlayerViewModel(
                b(AuthRepository::class, null, null),
                b(PlayerRepository::class, null, null)
            )
        },
        c.b,
        emptyList(),
    )
    val playerFactory = org.a.b.f.a(playerDefinition)
    module.a(playerFactory)
    org.a.b.h.a.a(org.a.b.c.d(module, playerFactory), null)
}
