/*
 * Renames two members for the business-type step. setSignUpInProgress passes its flag to the
 * repository's setSignUpPending, and routing exposes a view model's navigationEvents flow, typed
 * by its route.
 */
package info.allerel.player.ui.businesstype

import info.allerel.player.BaseViewModel
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.flow.SharedFlow

/*
 * The business-type step's names of the members it calls.
 */

internal fun PlayerRepository.setSignUpInProgress(pending: Boolean) = setSignUpPending(pending)

internal val <R : NavigationItem> BaseViewModel<*, R>.routing: SharedFlow<R> get() = navigationEvents
