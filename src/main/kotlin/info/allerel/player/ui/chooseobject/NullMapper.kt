/*
 * Mapper that ignores its argument and returns null for every input.
 */
package info.allerel.player.ui.chooseobject

val NullMapper: (Any?) -> Nothing? = { null }
