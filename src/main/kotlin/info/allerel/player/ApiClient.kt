/*
 * Forwards the sign-up screens' text lookups. The properties and functions return AppStrings'
 * plain texts, while the nested Texts and AppDependencies objects return StringResource values
 * that callers resolve themselves. Nothing is stored here, so each read reaches AppStrings again.
 */
package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/**
 * The sign-up screens' names of their texts: each forwards to AppStrings / Res (kit.md §6).
 */
object ApiClient {
    val registrationTitle: String get() = AppStrings.registration
    val registrationSubtitle: String get() = AppStrings.registrationSubtitle
    val cityLabel: String get() = AppStrings.cityLabel
    val submitButton: String get() = AppStrings.submitButton
    val footerText: String get() = AppStrings.footerText
    /**
     * Without this, the property's getter would compile to getBackButton(), the same JVM signature
     * as the function below. The rename keeps both, and all three back names return
     * AppStrings.back.
     */
    @get:JvmName("backButtonText")
    val backButton: String get() = AppStrings.back

    fun getCity(): String = AppStrings.cityLabel

    fun getSelectCity(): String = AppStrings.selectCity

    fun getPhoneNumber(): String = AppStrings.phoneNumber

    fun getPromoCondition(): String = AppStrings.getPromoCondition()

    fun getBackButton(): String = AppStrings.back

    fun getContinueButton(): String = AppStrings.continueButtonText

    fun backText(): String = AppStrings.back

    fun titleText(): String = AppStrings.titleText()

    fun phoneNumberText(phoneNumber: String): String = AppStrings.phoneNumberText(phoneNumber)

    fun confirmText(): String = AppStrings.confirmText()

    fun resendHintText(): String = AppStrings.resendHintText()

    fun resendCountdownText(seconds: Int): String = AppStrings.resendCountdownText(seconds)

    fun resendText(): String = AppStrings.resendText()

    object Texts {
        fun dialogTexts(id: Any?): Pair<StringResource, StringResource> = AppStrings.dialogTexts(id)

        fun confirmButton(): StringResource = Res.string.confirmButton

        fun dismissButton(): StringResource = Res.string.dismissButton
    }

    /**
     * This is not the top-level AppDependencies object; from outside it is named
     * ApiClient.AppDependencies.
     */
    object AppDependencies {
        fun styleDialogStrings(id: Any?): Pair<StringResource, StringResource> = AppStrings.styleDialogStrings(id)

        fun dialogPositiveString(): StringResource = Res.string.dialogPositiveString

        fun dialogNegativeString(): StringResource = Res.string.dialogNegativeString
    }
}
