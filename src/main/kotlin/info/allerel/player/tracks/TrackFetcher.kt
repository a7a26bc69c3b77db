package info.allerel.player.tracks

/** The stored tracks with their local files looked up, under the name the schedule takes them by. */
typealias TrackFetcher = info.allerel.player.mapper.TrackFetcher

/** A fetcher of the downloads on the external storage when [isEnabled], else on the internal one. */
fun TrackFetcher(isEnabled: Boolean): TrackFetcher = info.allerel.player.mapper.TrackFetcher(isEnabled)
