package info.allerel.player

/**
 * Whether the program must ask the user for a permission before the main screen. The desktop
 * systems it runs on grant what it uses (files, sound, network) without a run-time request.
 */
fun shouldRequestPermissions(): Boolean = false
