package info.allerel.player.ui

/**
 * The objects screen's events under the names the screen and its view model send them by; each is
 * one of [ObjectsEvent2].
 */
sealed interface ObjectsEvent : UiEvent {
    typealias RequestObjects = ObjectsEvent2.RequestObjects
    typealias RequestObjectsImmediate = ObjectsEvent2.RequestObjectsImmediate
    typealias UpdateConfiguration = ObjectsEvent2.UpdateConfiguration
    typealias ChangeObject = ObjectsEvent2.ChangeObject
    typealias ObjectClick = ObjectsEvent2.ObjectClick
    typealias SearchTextChanged = ObjectsEvent2.SearchTextChanged
    typealias SearchTextCleared = ObjectsEvent2.SearchTextCleared

    typealias LoadPlaylist = ObjectsEvent2.RequestObjects
    typealias Reload = ObjectsEvent2.RequestObjectsImmediate
    typealias ClearSearch = ObjectsEvent2.SearchTextCleared
    typealias SelectDefault = ObjectsEvent2.UpdateConfiguration
    typealias Search = ObjectsEvent2.SearchTextChanged
    typealias SwitchPlayback = ObjectsEvent2.ChangeObject
    typealias SelectObject = ObjectsEvent2.ObjectClick
}
