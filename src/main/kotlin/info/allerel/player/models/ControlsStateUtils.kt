/*
 * Loading is true whenever dislikeLoading or likeLoading is true.
 */
package info.allerel.player.models

val ControlsState.isLoading get() = dislikeLoading || likeLoading

/**
 * The JvmName keeps this from clashing with the property getter, which also compiles to
 * isLoading().
 */
@JvmName("isLoadingNow")
fun ControlsState.isLoading(): Boolean = isLoading
