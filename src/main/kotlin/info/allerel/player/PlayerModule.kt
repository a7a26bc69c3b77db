/*
 * Declares a Koin module that binds PlayerEventListener to one shared PlayerListener.
 */
package info.allerel.player

import org.koin.dsl.module

val module = module {
    single<PlayerEventListener> { PlayerListener() }
}
