/*
 * Immutable holder for one remotely supplied setting, an integer timeout.
 */
package info.allerel.player.models

data class RemoteSettings(val timeout: Int) {

}
