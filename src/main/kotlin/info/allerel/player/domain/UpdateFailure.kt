/*
 * Lists the four reasons an update can fail, carried by UpdateState.Error.
 */
package info.allerel.player.domain

enum class UpdateFailure { Download, Md5Mismatch, Save, Install }
