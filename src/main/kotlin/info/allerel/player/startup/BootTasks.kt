package info.allerel.player.startup

/**
 * The watchdog's boot tasks, under the name the start-up calls them by.
 */
typealias BootTasks = info.allerel.player.watchdog.BootTasks
