package info.allerel.player.models

/** An ad block of the schedule, under the name the playback session takes it by. */
typealias AdBlock = AdsBlock

/** The block with each track's local file looked up. */
fun AdBlock.withDownloadedTracks(): AdBlock = copyWithLocalPaths()

/** Whether any track of the block is downloaded. */
fun AdBlock.hasDownloadedTracks(): Boolean = hasDownloads()
