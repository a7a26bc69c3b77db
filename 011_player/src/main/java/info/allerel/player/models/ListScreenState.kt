/*
 * Shared base for list screen states: a loading flag, the list contents and an optional error
 * pair, built on UiState.
 */
package info.allerel.player.models

import info.allerel.player.UiState

abstract class ListScreenState<T>(
    open val isLoading: Boolean = false,
    private val isRefreshing: Boolean = false,
    open val contents: List<T> = emptyList(),
    open val errorMsg: Pair<String, String>? = null,
) : UiState()
