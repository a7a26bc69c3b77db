/*
 * Keeps the interface's texts, in Russian, in one object used by screens and by the forwarding
 * objects ApiClient, ApiModule and AppDependencies. Plain properties are fixed when the object
 * loads, and functions with parameters place a number or string into a template. The pair
 * functions return Res.string entries for callers to resolve with getString. The alias getters and
 * nested objects further down only forward to these members or to Res.string. A text changed at
 * its source therefore changes under every name that reads it, while two separate literals with
 * the same words stay independent.
 */
package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/**
 * Тексты интерфейса, которые экраны показывают как есть.
 * Тексты, которые читаются через getString/stringResource, лежат в [Res.string].
 * Непрозрачные аксессоры (имя не говорит, какой это текст) возвращают своё имя.
 */
@Suppress("FunctionName", "ObjectPropertyName", "PropertyName", "UNUSED_PARAMETER")
object AppStrings {

    val aboutTitle: String = "О программе"
    val actionButtonText: String = "actionButtonText"
    val address: String = "Адрес"
    val adsTooltip: String = "Реклама"
    /**
     * Also read by AppInfo.appName() and by the appTitle and trayTooltip aliases below, so all of
     * them change with this literal.
     */
    val appName: String = "Allerel"
    val audioSectionTitle: String = "Звук"
    val autoPlayOnAppStartTitle: String = "Начинать воспроизведение при запуске"
    /**
     * autorunSectionTitle and autorunTitle hold equal but separate literals; editing one leaves
     * the other unchanged.
     */
    val autorunSectionTitle: String = "Автозапуск"
    val autorunTitle: String = "Автозапуск"
    /**
     * back feeds ApiClient.backButton, getBackButton, backText and the buttonBack alias. The
     * backText() function below is a separate literal and does not follow it.
     */
    val back: String = "Назад"
    val buttonDelete: String = "Удалить"
    val buttonSetPlaylist: String = "Назначить плейлист"
    val chooseObjectButton: String = "Выбрать"
    val chooseObjectDescription: String = "chooseObjectDescription"
    val chooseObjectTitle: String = "Выбор объекта"
    /**
     * cityLabel is also what ApiClient.getCity() returns; there is no separate city text.
     */
    val cityLabel: String = "Город"
    val clearLogs: String = "Очистить логи"
    val contentTitle: String = "Контент"
    val continueButtonText: String = "Продолжить"
    val contract_number: String = "Номер договора"
    val controlDisabledMessage: String = "Управление плеером отключено"
    val crossfadeTitle: String = "Кроссфейд"
    val dislike: String = "Не нравится"
    val displayTitle: String = "Экран"
    val fadeInHint: String = "Доля кроссфейда, за которую нарастает громкость следующего трека"
    val fadeInLabel: String = "Нарастание, %"
    val fadeOutHint: String = "Доля кроссфейда, за которую затухает громкость текущего трека"
    val fadeOutLabel: String = "Затухание, %"
    val footerText: String = "footerText"
    /**
     * The seven two-letter weekday texts Fri, Mon, Sat, Sun, Thu, Tue and Wed sit in the
     * alphabetical order of the whole list, not in week order, so a caller building a week must
     * order them itself.
     */
    val Fri: String = "Пт"
    val licenseButton: String = "Открыть сертификат"
    val licenseTitle: String = "Лицензия"
    val like: String = "Нравится"
    val loginHint: String = "Введите логин"
    val loginLabel: String = "Логин"
    val logOut: String = "Выйти"
    val logOutTitle: String = "Выход из аккаунта"
    val logsTitle: String = "Логи"
    val minimizeOnStartTitle: String = "Запускать свёрнутым"
    val Mon: String = "Пн"
    val musicStyleSubtitle: String = "musicStyleSubtitle"
    val musicStyleTitle: String = "Музыкальные стили"
    val next: String = "Следующий трек"
    val nextButtonText: String = "Далее"
    val nothingFoundMessage: String = "Ничего не найдено"
    val object_action: String = "object_action"
    val object_name: String = "Название объекта"
    val object_title: String = "Объект"
    val objects: String = "Объекты"
    val openLogs: String = "Открыть логи"
    val organization: String = "Организация"
    val ownMusicTitle: String = "Своя музыка"
    val passwordHint: String = "Введите пароль"
    val passwordLabel: String = "Пароль"
    val phoneNumber: String = "Номер телефона"
    val photoSectionTitle: String = "Фото"
    val play: String = "Воспроизвести"
    val playbackTitle: String = "Воспроизведение"
    val previous: String = "Предыдущий трек"
    val primaryButtonTitle: String = "primaryButtonTitle"
    val registration: String = "Регистрация"
    val registrationSubtitle: String = "registrationSubtitle"
    val retry: String = "Повторить"
    val Sat: String = "Сб"
    /**
     * The Schedule texts repeat words used elsewhere as separate literals: ScheduleImageList
     * matches photoSectionTitle and ScheduleSound matches audioSectionTitle.
     */
    val ScheduleImageList: String = "Фото"
    val ScheduleMusicList: String = "Музыка"
    val ScheduleNoSelectedPlaylist: String = "Плейлист не выбран"
    val ScheduleSound: String = "Звук"
    val ScheduleTimeTitle: String = "Время"
    val ScheduleTitle: String = "Расписание"
    val scheduleTooltip: String = "Расписание"
    val ScheduleVideoList: String = "Видео"
    val search: String = "Поиск"
    val secondaryButtonSubtitle: String = "secondaryButtonSubtitle"
    val selectCity: String = "Выберите город"
    val `set`: String = "Установить"
    val settingsTitle: String = "Настройки"
    val shareLogs: String = "Поделиться логами"
    val showAll: String = "Показать все"
    val shuffle: String = "Перемешать"
    val signInButton: String = "Войти"
    val signInChooseCountry: String = "Выберите страну"
    val signInSubtitle: String = "signInSubtitle"
    val signInTitle: String = "Вход"
    val signUpButton: String = "Зарегистрироваться"
    val signUpLink: String = "Регистрация"
    val signUpPrompt: String = "Нет аккаунта?"
    val skipButtonText: String = "Пропустить"
    val sleepTimer: String = "Таймер сна"
    val stockMusicTitle: String = "Стоковая музыка"
    val stop: String = "Остановить"
    val submitButton: String = "Отправить"
    val subtitleSelectBusinessType: String = "subtitleSelectBusinessType"
    val successDescription: String = "successDescription"
    val successTitle: String = "successTitle"
    val Sun: String = "Вс"
    val supportButton: String = "Поддержка"
    val supportLink: String = "Поддержка"
    val supportPrompt: String = "Нужна помощь?"
    val themeDark: String = "Тёмная"
    val themeLight: String = "Светлая"
    val themeSystem: String = "Системная"
    val themeTitle: String = "Тема"
    val Thu: String = "Чт"
    val title: String = "title"
    val titleSelectBusinessType: String = "Выберите тип бизнеса"
    val Tue: String = "Вт"
    val unset: String = "Снять"
    val update: String = "Обновить"
    val updateDownload: String = "Скачать"
    val updateFailed: String = "Не удалось обновить приложение"
    val updateHide: String = "Скрыть"
    val updateInstall: String = "Установить"
    val updateScheduleTooltip: String = "Обновить расписание"
    val uploadedByUser: String = "Загружено пользователем"
    val volumeTooltip: String = "Громкость"
    val Wed: String = "Ср"

    fun AddToPlaylist(objectName: String, objectAddress: String): String = "AddToPlaylist"
    fun apply(): String = "Применить"
    /**
     * Example: autorunDelayDescription(30) gives "Задержка автозапуска: 30 с". The number is
     * printed as given, with no range check.
     */
    fun autorunDelayDescription(seconds: Int): String = "Задержка автозапуска: $seconds с"
    /**
     * Same words as the back property, but a separate literal that does not follow it.
     */
    fun backText(): String = "Назад"
    fun Cancel(): String = "Отмена"
    fun close(): String = "Закрыть"
    fun confirmText(): String = "confirmText"
    /**
     * crossfadeDurationValue(8) gives "8 с", the same format that photoDurationDescription uses.
     */
    fun crossfadeDurationValue(seconds: Int): String = "$seconds с"
    fun downloadSpeedLimit(): String = "Ограничение скорости загрузки"
    fun equalizer(): String = "Эквалайзер"
    fun equalizerSettings(): String = "Настройки эквалайзера"
    fun `get`(): String = "get"
    fun getPromoCondition(): String = "getPromoCondition"
    fun iDontWantToHear(): String = "Не хочу это слышать"
    fun licenses(): String = "Лицензии"
    fun logsPrimaryActionLabel(): String = "logsPrimaryActionLabel"
    fun logsSecondaryActionLabel(): String = "logsSecondaryActionLabel"
    fun minimizeToTrayTitle(): String = "Сворачивать в трей"
    /**
     * Ok() returns the Latin "OK", not a Cyrillic text.
     */
    fun Ok(): String = "OK"
    fun phoneNumberText(phoneNumber: String): String = "phoneNumberText"
    /**
     * Example: photoCrossfadeDescription(750) gives "Длительность перехода: 750 мс". The value
     * stays in milliseconds, with no conversion to seconds.
     */
    fun photoCrossfadeDescription(milliseconds: Int): String = "Длительность перехода: $milliseconds мс"
    fun photoCrossfadeTitle(): String = "Плавная смена фото"
    fun photoDurationDescription(seconds: Int): String = "$seconds с"
    fun photoDurationTitle(): String = "Длительность показа фото"
    fun playbackSequenceTitle(): String = "Порядок воспроизведения"
    fun rememberAudioOutput(): String = "Аудиовыход"
    fun rememberAutoPlay(): String = "Автовоспроизведение видео и фото"
    fun rememberVolumeHint(): String = "rememberVolumeHint"
    /**
     * resendCountdownText(45) gives "Повторная отправка через 45 с". ApiClient.resendCountdownText
     * forwards the seconds unchanged, so the caller supplies the remaining count for each tick.
     */
    fun resendCountdownText(seconds: Int): String = "Повторная отправка через $seconds с"
    fun resendHintText(): String = "resendHintText"
    fun resendText(): String = "Отправить код повторно"
    fun save(): String = "Сохранить"
    fun saveToExternalStorage(): String = "Сохранять на внешний накопитель"
    fun SetActivePage(objectName: String, objectAddress: String): String = "SetActivePage"
    fun shuffleMusicTitle(): String = "Перемешивать музыку"
    fun shufflePhotoTitle(): String = "Перемешивать фото"
    fun shuffleVideoTitle(): String = "Перемешивать видео"
    /**
     * speedKbps and speedMbps only append the unit: speedKbps(512) gives "512 Кбит/с" and
     * speedMbps(2) gives "2 Мбит/с". Choosing the unit and scaling the value are left to the
     * caller.
     */
    fun speedKbps(value: Int): String = "$value Кбит/с"
    fun speedMbps(value: Int): String = "$value Мбит/с"
    fun speedUnlimited(): String = "Без ограничений"
    fun titleText(): String = "titleText"
    fun trayHide(): String = "Скрыть"
    fun trayQuit(): String = "Выход"
    fun trayShow(): String = "Показать"
    /**
     * updateIntervalValue(15) gives "15 мин".
     */
    fun updateIntervalValue(minutes: Int): String = "$minutes мин"
    fun updateSchedule(): String = "Обновление расписания"
    fun userName(): String = "userName"
    fun version(): String = "version"
    /**
     * versionLabel puts the given string after "Версия " unchanged.
     */
    fun versionLabel(version: String): String = "Версия $version"
    fun videoOutput(): String = "Видеовыход"

    /* Пары ресурсов, которые вызывающие читают через getString. */
    fun a(index: Any?): Pair<StringResource, StringResource> = Res.string.a to Res.string.a
    /**
     * Each pair function returns the Res.string entry of its own name in both slots, so first and
     * second resolve to the same text. The function a above does the same with Res.string.a.
     */
    fun forCode(code: Any?): Pair<StringResource, StringResource> = Res.string.forCode to Res.string.forCode
    fun loadPair(key: Any?): Pair<StringResource, StringResource> = Res.string.loadPair to Res.string.loadPair
    /**
     * Read through ApiModule.ApiServices.getErrorMessage.
     */
    fun getErrorMessage(code: Any?): Pair<StringResource, StringResource> = Res.string.getErrorMessage to Res.string.getErrorMessage
    fun artistAndTitle(id: Any?): Pair<StringResource, StringResource> = Res.string.artistAndTitle to Res.string.artistAndTitle
    /**
     * Read through ApiClient.Texts.dialogTexts.
     */
    fun dialogTexts(id: Any?): Pair<StringResource, StringResource> = Res.string.dialogTexts to Res.string.dialogTexts
    fun errorResolver(code: Any?): Pair<StringResource, StringResource> = Res.string.errorResolver to Res.string.errorResolver
    /**
     * Read through DefaultMessageBundle.errorTexts below.
     */
    fun errorTexts(page: Any?): Pair<StringResource, StringResource> = Res.string.errorTexts to Res.string.errorTexts
    fun forPage(page: Any?): Pair<StringResource, StringResource> = Res.string.forPage to Res.string.forPage
    fun messageFor(line: Any?): Pair<StringResource, StringResource> = Res.string.messageFor to Res.string.messageFor
    fun resolve(reason: Any?): Pair<StringResource, StringResource> = Res.string.resolve to Res.string.resolve
    /**
     * Read through ApiClient.AppDependencies.styleDialogStrings.
     */
    fun styleDialogStrings(id: Any?): Pair<StringResource, StringResource> = Res.string.styleDialogStrings to Res.string.styleDialogStrings
    /**
     * Read through the nested Texts.textPair below.
     */
    fun textPair(index: Any?): Pair<StringResource, StringResource> = Res.string.textPair to Res.string.textPair

    /**
     * updateDownloading with percent 42 puts 42 before the percent sign exactly as passed; the
     * value is not clamped to 0..100.
     */
    fun updateAvailable(version: String): String = "Доступно обновление $version"
    fun updateDownloading(version: String, percent: Int): String = "Загрузка обновления $version: $percent%"
    fun updateReady(version: String): String = "Обновление $version загружено"
    fun updateVerifying(version: String): String = "Проверка обновления $version"

    // Other names that screens read these texts by (Strings is this object, see Strings.kt)
    val appTitle: String get() = appName
    /**
     * These aliases are getters that read their target on each access. Since the targets are fixed
     * vals, an alias and its target always agree: theme is themeTitle, auto is themeSystem, and so
     * on.
     */
    val theme: String get() = themeTitle
    val auto: String get() = themeSystem
    val light: String get() = themeLight
    val dark: String get() = themeDark
    val buttonBack: String get() = back
    val logout: String get() = logOut
    /**
     * equalizerTitle() and trayTooltip() forward to equalizer() and appName in the same way.
     */
    fun equalizerTitle(): String = equalizer()
    fun trayTooltip(): String = appName

    /**
     * Button and Auth expose single texts under a nested path; for example,
     * AppStrings.Button.update equals AppStrings.update.
     */
    object Button {
        val update: String get() = AppStrings.update
    }

    object Auth {
        val signInChooseCountry: String get() = AppStrings.signInChooseCountry
    }

    /**
     * ResourceKeys, Formats and the groups below return StringResource, not String, so a caller
     * must resolve them with stringResource or getString before showing them.
     */
    object ResourceKeys {
        val snackbarMessage: StringResource get() = Res.string.snackbarMessage
    }

    object Formats {
        val volumeMusic: StringResource get() = Res.string.volumeMusic
        val volumeAds: StringResource get() = Res.string.volumeAds
    }

    /**
     * resolver.text returns its argument unchanged: text("Поиск") gives "Поиск".
     */
    object resolver {
        fun text(text: String): String = text
    }

    // The registration screen's names of its messages (Res.string)
    object DefaultMessageBundle {
        /**
         * The registration screen reads these as resources. errorTexts forwards to the top-level
         * pair function, so it yields the same resource in both slots.
         */
        val invalidPhoneMessage: StringResource get() = Res.string.invalidPhoneMessage
        val missingCityMessage: StringResource get() = Res.string.missingCityMessage
        val unknownError: StringResource get() = Res.string.unknownError
        val retryMessage: StringResource get() = Res.string.retryMessage
        val cancelMessage: StringResource get() = Res.string.cancelMessage
        fun errorTexts(code: Any?): Pair<StringResource, StringResource> = AppStrings.errorTexts(code)
    }

    // The player screen's texts (Res.string; opaque ones show their own name)
    object Container {
        val loadingTitle: StringResource get() = Res.string.loadingTitle
        val loadingLabel: StringResource get() = Res.string.loadingLabel
        val preparingTitle: StringResource get() = Res.string.preparingTitle
        val preparingLabel: StringResource get() = Res.string.preparingLabel
        val playlistTitle: StringResource get() = Res.string.playlistTitle
        val playlistLabel: StringResource get() = Res.string.playlistLabel
        val titleMusic: StringResource get() = Res.string.titleMusic
        val labelMusic: StringResource get() = Res.string.labelMusic
        val titleBanner: StringResource get() = Res.string.titleBanner
        val titleFooter: StringResource get() = Res.string.titleFooter
        /**
         * labelAds reads Res.string.ads, and musicLabel, videoLabel and photoLabel read music,
         * video and photo. The accessor name differs from the resource name, so a resource rename
         * must follow the right-hand side.
         */
        val labelAds: StringResource get() = Res.string.ads
        /**
         * The getter refers to Res.string.loadingEnvelopeTittle by exactly this spelling, so the
         * two must change together.
         */
        val loadingEnvelopeTittle: StringResource get() = Res.string.loadingEnvelopeTittle
        val loadingEnvelopeLabel: StringResource get() = Res.string.loadingEnvelopeLabel
        val loadingEnvelopeVideo: StringResource get() = Res.string.loadingEnvelopeVideo
        val loadingEnvelopeImage: StringResource get() = Res.string.loadingEnvelopeImage
        fun musicLabel(): StringResource = Res.string.music
        fun videoLabel(): StringResource = Res.string.video
        fun photoLabel(): StringResource = Res.string.photo
        fun videoDrawable(): StringResource = Res.string.videoDrawable
        fun videoDescription(): StringResource = Res.string.videoDescription
        fun videoBackground(): StringResource = Res.string.videoBackground
        fun photoDrawable(): StringResource = Res.string.photoDrawable
        fun photoDescription(): StringResource = Res.string.photoDescription
        fun photoBackground(): StringResource = Res.string.photoBackground
        fun metadataTitle(): StringResource = Res.string.metadataTitle
        fun metadataLink(): StringResource = Res.string.metadataLink
        fun loadTrackMessage(): StringResource = Res.string.loadTrackMessage
        fun updateQueueMessage(): StringResource = Res.string.updateQueueMessage
    }

    /**
     * This is not the same object as ApiClient.Texts; code in this package names it
     * AppStrings.Texts.
     */
    object Texts {
        fun textPair(index: Any?): Pair<StringResource, StringResource> = AppStrings.textPair(index)
        fun captionText(): StringResource = Res.string.captionText
        fun audioText(): StringResource = Res.string.audioText
    }
}
