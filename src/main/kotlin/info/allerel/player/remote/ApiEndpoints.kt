/*
 * Builds endpoint URLs by plain string interpolation onto a caller-supplied base URL. Builders
 * taking an id add a slash before it. Builders taking a path append it directly, so the path must
 * carry its own leading slash.
 */
package info.allerel.player.remote

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

object ApiEndpoints {
    /**
     * Nothing trims slashes, so a base URL ending in one gives a doubled slash: "b/" yields
     * "b//auth/objects".
     */
    fun objectsUrl(baseUrl: String): String = "$baseUrl/auth/objects"

    fun signInUrl(baseUrl: String): String = "$baseUrl/auth/sign_in"

    /**
     * The id is inserted exactly as given, with no escaping, so it must already be a valid path
     * segment.
     */
    fun signOutUrl(baseUrl: String, id: String): String = "$baseUrl/$id/sign_out"

    fun confirmationCodeUrl(baseUrl: String): String = "$baseUrl/auth/send_confirmation_code"

    fun signUpUrl(baseUrl: String): String = "$baseUrl/auth/sign_up"

    fun musicStylesUrl(baseUrl: String): String = "$baseUrl/auth/music_styles"

    fun setMusicStylesUrl(baseUrl: String, id: String): String = "$baseUrl/$id/set_music_styles"

    fun businessTypesUrl(baseUrl: String): String = "$baseUrl/auth/business_types"

    fun setBusinessTypeUrl(baseUrl: String, id: String): String = "$baseUrl/$id/set_business_type"

    fun playbackVersionUrl(baseUrl: String, id: String): String = "$baseUrl/$id/playback/version"

    /**
     * Path "/p1" with base "b" yields "b/p1/playback/configuration_v2"; without its leading slash
     * it would merge into the base.
     */
    fun playbackConfigUrl(baseUrl: String, path: String): String = "$baseUrl$path/playback/configuration_v2"

    fun certificateUrl(baseUrl: String, path: String): String = "$baseUrl$path/certificate"

    fun playlistsUrl(baseUrl: String, path: String, type: PlaylistType): String = "$baseUrl$path/playlists/${type.value}"

    /**
     * Playlist type value "x" and id "7" yield "b/p1/playlists/x/7" for path "/p1".
     */
    fun playlistUrl(baseUrl: String, path: String, playlist: PlaylistInfo): String = "$baseUrl$path/playlists/${playlist.type.value}/${playlist.id}"

    fun activatePlaylistUrl(baseUrl: String, path: String, playlist: PlaylistInfo): String = "$baseUrl$path/playlists/${playlist.type.value}/${playlist.id}/activate"

    fun deactivatePlaylistUrl(baseUrl: String, path: String, playlist: PlaylistInfo): String = "$baseUrl$path/playlists/${playlist.type.value}/${playlist.id}/deactivate"

    fun likesDislikesUrl(baseUrl: String, path: String): String = "$baseUrl$path/likes_dislikes"

    fun statisticsUrl(baseUrl: String, id: String): String = "$baseUrl/$id/statistics"

    fun playerVersionUrl(baseUrl: String, id: String): String = "$baseUrl/$id/player_version"

    /**
     * Takes only the base URL, with neither an auth segment nor an id or path.
     */
    fun appVersionsUrl(baseUrl: String): String = "$baseUrl/app_versions"
}
