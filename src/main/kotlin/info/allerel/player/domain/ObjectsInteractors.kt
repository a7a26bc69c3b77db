package info.allerel.player.domain


/*
 * The objects view model factory's names of the view model's dependencies, in its order: the
 * server API, the session (settings store), the settings store again and the local store.
 */

typealias ObjectsInteractor = PlayerRepository

typealias PlaybackInteractor = PlayerSettings

typealias SearchInteractor = PlayerSettings

typealias StorageInteractor = LocalConfigStore
