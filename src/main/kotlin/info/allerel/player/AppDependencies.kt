package info.allerel.player

/**
 * The sign-up screens' names of their texts: each forwards to AppStrings (kit.md §6).
 */
object AppDependencies {
    val continueButtonText: String get() = AppStrings.continueButtonText
    val skipButtonText: String get() = AppStrings.skipButtonText
    val nextButtonText: String get() = AppStrings.nextButtonText
    val musicStyleTitle: String get() = AppStrings.musicStyleTitle
    val musicStyleSubtitle: String get() = AppStrings.musicStyleSubtitle
    val successTitle: String get() = AppStrings.successTitle
    val successDescription: String get() = AppStrings.successDescription
}
