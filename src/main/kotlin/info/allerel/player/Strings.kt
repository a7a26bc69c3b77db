package info.allerel.player

/**
 * The texts, under the name most screens import them by.
 */
typealias Strings = AppStrings
