package info.allerel.player.models

/** The object's playback session state as the player screen reads it: the engine's [PlaybackState]. */
typealias ContentState = PlaybackState

/** One content type's entry in it, its playlist and its player's state: a [PlaybackUnit]. */
typealias ContentEntry = PlaybackUnit

/** The playlist a content entry plays. */
typealias Event = Playlist

/** The dialog the player screen shows. */
typealias Metadata = MainDialogData

/** The volume pop-up's value. */
typealias VolumePopupData = VolumeDialogData

/** The content entries by type. */
val ContentState.content: Map<ContentType, ContentEntry> get() = activeUnits

val ContentState.entries: Map<ContentType, ContentEntry> get() = activeUnits

fun ContentState.contents(): Map<ContentType, ContentEntry> = activeUnits

/** The session runs. */
val ContentState.loaded: Boolean get() = launched

fun ContentState.isEnabled(): Boolean = launched

/** The type's content is still being downloaded. */
fun ContentState.isPlaying(type: ContentType): Boolean = isWaitingForDownload(type)

fun ContentState.isType(type: ContentType): Boolean = isWaitingForDownload(type)

/**
 * Why nothing plays while the session runs: the engine knows one such case, no period of the
 * schedule covering now (PLAYER_RESTRICTED_MUSIC).
 */
fun ContentState.check(): ContentMode? = if (periodNotFound) ContentMode.PLAYER_RESTRICTED_MUSIC else null

/** Why the player shows no content (see [check]). */
enum class ContentMode {
    PLAYER_RESTRICTED_MUSIC,
    PLAYER_RESTRICTED_BANNER,
    PLAYER_RESTRICTED_FOOTER,
}

val ContentEntry.queueEntry: PlayerState get() = state

fun ContentEntry.playlist(): Playlist = playlist

val PlayerState.progress: PlaybackAnchor get() = anchor

val Playlist.items: List<Track> get() = tracks

fun Playlist.entries(): List<Track> = tracks

/** The error dialog of a failed request; its button repeats the request ([event]). */
fun Metadata(
    name: String,
    formatName: String,
    captionButtonVisible: String,
    audioButtonVisible: String,
    canMediaControl: Boolean,
    event: info.allerel.player.ui.UiEvent,
): Metadata = MainDialogData(name, formatName, captionButtonVisible, audioButtonVisible, canMediaControl, event)

/** An information dialog: a title and a link. */
fun Metadata(title: String, link: String, hidden: Boolean): Metadata =
    MainDialogData(title = title, message = link, isDismissible = hidden)
