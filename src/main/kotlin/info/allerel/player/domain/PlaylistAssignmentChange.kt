/*
 * Pairs an object code with the playlist assigned to it.
 */
package info.allerel.player.domain

import info.allerel.player.models.PlaylistInfo

data class PlaylistAssignmentChange(val objectCode: String, val playlist: PlaylistInfo)
