/*
 * Lists the two orientations; the composition default is Portrait.
 */
package info.allerel.player.utils

enum class Orientation {
    Portrait,
    Landscape,
}
