/*
 * Defines every destination of the main navigation graph as a serializable sealed type, so screens
 * are addressed by typed routes and not by hand-built strings. Argument-free screens are data
 * objects, while screens that need input are data classes whose fields become route arguments.
 * Each destination reports a fixed name through NavigationItem. The companion's fromRoute takes a
 * route string and returns the top-level section that owns it, matching on the simple class name.
 * Renaming a subclass therefore also means updating that match.
 */
package info.allerel.player.ui.navigation

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import kotlinx.serialization.Serializable

@Serializable
sealed class MainRouting : NavigationItem {
    @Serializable
    data object Player : MainRouting() {
        /**
         * These name strings are fixed per destination, and fromRoute never reads them; it parses
         * the route text instead.
         */
        override val name: String
            get() = "MainRouting.Player"
    }

    @Serializable
    data object Settings : MainRouting() {
        override val name: String
            get() = "MainRouting.Settings"
    }

    @Serializable
    data object Photo : MainRouting() {
        override val name: String
            get() = "MainRouting.Photo"
    }

    @Serializable
    data object Video : MainRouting() {
        override val name: String
            get() = "MainRouting.Video"
    }

    @Serializable
    data object Music : MainRouting() {
        override val name: String
            get() = "MainRouting.Music"
    }

    /**
     * title and playlistType travel as route arguments, so PlaylistType must itself be
     * serializable for this class to compile.
     */
    @Serializable
    data class MusicPlaylists(
        val title: String,
        val playlistType: PlaylistType
    ) : MainRouting() {
        /**
         * Because name is declared in the body, it stays out of equals, hashCode, copy and the
         * constructor, so two MusicPlaylists with the same title and type are equal.
         */
        override val name: String = "MainRouting.MusicPlaylists"
    }

    @Serializable
    data object Content : MainRouting() {
        override val name: String
            get() = "MainRouting.Content"
    }

    /**
     * The playlist screen needs all three values to load its data, and fromRoute folds it into the
     * Content section.
     */
    @Serializable
    data class PlaylistDetails(
        val objectCode: String,
        val playlistId: Int,
        val playlistType: PlaylistType
    ) : MainRouting() {
        override val name: String = "MainRouting.PlaylistDetails"
    }

    @Serializable
    data object Tracks : MainRouting() {
        override val name: String
            get() = "MainRouting.Tracks"
    }

    /**
     * The whole PlaylistInfo is passed as an argument, so that type must be serializable;
     * fromRoute maps this screen to Player.
     */
    @Serializable
    data class PlayerPlaylistDetails(val playlist: PlaylistInfo) : MainRouting() {
        override val name: String = "MainRouting.PlayerPlaylistDetails"
    }

    /**
     * Keyed by objectCode alone; fromRoute treats it as part of Player.
     */
    @Serializable
    data class Schedule(val objectCode: String) : MainRouting() {
        override val name: String = "MainRouting.Schedule"
    }

    @Serializable
    data object Objects : MainRouting() {
        override val name: String
            get() = "MainRouting.Objects"
    }

    @Serializable
    data object Logs : MainRouting() {
        override val name: String
            get() = "MainRouting.Logs"
    }

    /**
     * Like Schedule, it takes an objectCode and maps to Player in fromRoute.
     */
    @Serializable
    data class Ads(val objectCode: String) : MainRouting() {
        override val name: String = "MainRouting.Ads"
    }

    @Serializable
    data object Theme : MainRouting() {
        override val name: String
            get() = "MainRouting.Theme"
    }

    @Serializable
    data object Logout : MainRouting() {
        override val name: String
            get() = "MainRouting.Logout"
    }

    /**
     * The url is passed verbatim as a route argument, and fromRoute files this screen under
     * License.
     */
    @Serializable
    data class Certificate(val url: String) : MainRouting() {
        override val name: String = "MainRouting.Certificate"
    }

    /**
     * No arguments; fromRoute folds it into Player.
     */
    @Serializable
    data object MediaScreen : MainRouting() {
        override val name: String
            get() = "MainRouting.MediaScreen"
    }

    @Serializable
    data object License : MainRouting() {
        override val name: String
            get() = "MainRouting.License"
    }

    /**
     * Any new subclass also needs a branch in fromRoute, because an unmatched name throws
     * IllegalArgumentException.
     */
    companion object Companion {
        // Maps a route string to the top-level section it belongs to
        fun fromRoute(route: String): MainRouting {
            // Keeps only the text after the last dot and before the first slash, so
            // "info.allerel.player.ui.navigation.MainRouting.Schedule/abc" gives "Schedule".
            // Argument segments after the slash are dropped before matching.
            val cleanRoute = route.substringAfterLast(".").substringBefore("/")
            // Many routes fold into a parent section: detail, track, schedule and ads screens map
            // to Player, playlist screens to Content, and Theme, Logs and Logout to Settings.
            // Certificate belongs to License and MediaScreen to Player; any unlisted name throws.
            return when (cleanRoute) {
                "Photo" -> Photo
                "Video" -> Video
                "Music" -> Music
                "Settings" -> Settings
                "Player" , "FullScreenMedia", "PlayerPlaylistDetails", "Tracks" -> Player
                "PlaylistDetails" , "MusicPlaylists" -> Content
                "Content" -> Content
                "Schedule" -> Player
                "Theme", "Logs", "Logout" -> Settings
                "Objects" -> Objects
                "Ads" -> Player
                "License", "Certificate" -> License
                "MediaScreen" -> Player
                else -> throw IllegalArgumentException("Unknown route: $route")
            }
        }

    }
}
