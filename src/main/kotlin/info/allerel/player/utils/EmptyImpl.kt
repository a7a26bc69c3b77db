/*
 * Stateless singleton that implements Marker without adding any members of its own.
 */
package info.allerel.player.utils

object EmptyImpl : Marker
