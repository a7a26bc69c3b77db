package info.allerel.player.utils

/**
 * Portrait is the default supplied by OrientationLocal.
 */
enum class Orientation {
    Portrait,
    Landscape,
}
