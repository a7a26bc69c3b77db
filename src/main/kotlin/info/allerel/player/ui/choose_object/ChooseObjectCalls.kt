package info.allerel.player.ui.choose_object

import info.allerel.player.BaseViewModel
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.NavigationItem
import kotlinx.coroutines.flow.SharedFlow

/*
 * The choose-object screen's names of the handler's and the view model's members.
 */

internal fun EventHandler.send(event: UiEvent) = onEvent(event)

internal val <R : NavigationItem> BaseViewModel<*, R>.routing: SharedFlow<R> get() = navigationEvents
