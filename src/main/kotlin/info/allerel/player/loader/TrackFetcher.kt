package info.allerel.player.loader

/** The stored tracks with their local files looked up, under the name the period loader takes them by. */
typealias TrackFetcher = info.allerel.player.mapper.TrackFetcher
