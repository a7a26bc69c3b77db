package info.allerel.player.models

/** What a like/dislike click asks of the server: like, dislike or remove the mark. */
typealias LikeAction = LikeValue
