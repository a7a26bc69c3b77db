package info.allerel.player.ui

import info.allerel.player.models.PlaylistType
import info.allerel.player.models.isMusic

object PlaylistTypeMatcher {
    
    /**
     * Checks if two PlaylistTypes match.
     * 
     * For Own Music and Stock Music: the other type must be a music type.
     * For Video and Photo: the other type must be of the same kind.
     * 
     * @param type1 First PlaylistType to compare
     * @param type2 Second PlaylistType to compare
     * @return true if the types are compatible/matching, false otherwise
     */
    fun isCompatible(type1: PlaylistType, type2: PlaylistType): Boolean {
        return type1.matchesType(type2)
    }
    
    /**
     * Extension function to check if two PlaylistTypes match.
     */
    private fun PlaylistType.matchesType(other: PlaylistType): Boolean {
        // No else branch, so a new PlaylistType subtype will not compile here until it gets its
        // own rule. Video and Photo match only their own kind.
        return when (this) {
            is PlaylistType.OwnMusic, is PlaylistType.StockMusic -> other.isMusic
            is PlaylistType.Video -> other is PlaylistType.Video
            is PlaylistType.Photo -> other is PlaylistType.Photo
        }
    }
}
