/*
 * Declares an empty marker interface with no members to implement.
 */
package info.allerel.player.utils

interface Marker
