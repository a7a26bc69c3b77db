/*
 * Marker interface with no members; MainDialogData implements it, so dialog data shares one
 * supertype.
 */
package info.allerel.player.models

interface MainDialogModel
