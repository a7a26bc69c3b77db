/*
 * Reasons playback can stop, each with a Russian human-readable label: user actions, object,
 * playlist or storage changes, auth errors, logout, ten consecutive playback errors and session
 * release.
 */
package info.allerel.player.domain.playback

enum class StopReason(val label: String) {
    USER_ACTION("пользователем"),
    USER_ACTION_NOTIFICATION("пользователем из уведомления"),
    OBJECT_CHANGED("из-за смены объекта"),
    PLAYLIST_CHANGED("из-за смены плейлиста"),
    AUTH_ERROR("из-за ошибки авторизации"),
    MAX_ERROR_REACHED("из-за 10 ошибок подряд при воспроизведении"),
    LOG_OUT("из-за выхода из учетной записи (logout)"),
    EXTRACT_EXTERNAL("из-за извлечения внешнего используемого хранилища (SD-карта)"),
    CHANGE_STORAGE("из-за смены типа хранилища"),
    SESSION_RELEASE("из-за очистки сессии")
}
