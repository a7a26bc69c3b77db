/*
 * Reports whether the given content type is in the state's waiting-for-download list.
 */
package info.allerel.player.models

fun PlaybackState.isWaitingForDownload(type: ContentType) = waitingDownload.contains(type)
