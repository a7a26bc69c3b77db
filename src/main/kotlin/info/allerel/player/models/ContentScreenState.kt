/*
 * Base for list screen states: the items plus loading, refreshing and error fields, with the open
 * ones overridable by subclasses.
 */
package info.allerel.player.models

import info.allerel.player.UiState

abstract class ContentScreenState<T>(
    open val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    open val contents: List<T> = listOf(),
    open val errorMsg: Pair<String, String>? = null,
) : UiState()
