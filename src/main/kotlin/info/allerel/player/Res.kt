/*
 * Builds Compose resource handles by hand from files on the classpath: string properties point at
 * byte ranges inside one packed strings file, and drawable properties point at whole image files.
 * The first read of any Res.string property forces stringItems, which loads and indexes the
 * strings file once; every later string property only looks its key up in that map. Drawables need
 * no index, so reading a drawable property opens no file; the image is fetched when a composable
 * resolves the handle. The file-wide opt-in is what lets this code use the library's
 * InternalResourceApi types.
 */
@file:OptIn(InternalResourceApi::class)

package info.allerel.player

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This is the classpath prefix shared by the strings file and every drawable path, so renaming the
 * resource folder means changing only this constant.
 */
private const val RESOURCES = "composeResources/info.allerel.player.generated.resources"
/**
 * Only this one values file is indexed, and every item gets an empty qualifier set, so each key
 * has exactly one text with no locale or theme variants.
 */
private const val STRINGS = "$RESOURCES/values/strings.commonMain.cvr"

/**
 * Byte ranges of the entries of [STRINGS] (lines `string|key|base64`), read once from the
 * classpath, so a new line in the file is all a new string needs.
 */
private val stringItems: Map<String, ResourceItem> by lazy {
    // The whole file is read into memory in one go; the `!!` throws NullPointerException at the
    // first string access if the file is missing from the classpath.
    val text = Res::class.java.classLoader.getResourceAsStream(STRINGS)!!.use { it.readBytes() }.decodeToString()
    // Long because ResourceItem takes its offset and size as Long. The offset counts characters of
    // the decoded text, so it matches the byte position the reader seeks only while the file stays
    // single-byte text, as keys and base64 are.
    var offset = 0L
    buildMap {
        // Splitting on '\n' drops the separator, which is why the offset below adds 1 per line.
        // Example: for "string|a|QQ==\nstring|b|Qg==", key a gets offset 0 and size 13, and key b
        // gets offset 14 and size 13.
        for (line in text.split('\n')) {
            // Lines with any other field count are skipped but still advance the offset. This
            // includes the empty piece that split yields after a final newline. Base64 never
            // contains '|', so a valid entry always splits into exactly 3 parts.
            val parts = line.split('|')
            // The size excludes the newline, so the range covers exactly `string|key|base64`. If a
            // key appears twice, put keeps the later line's range.
            if (parts.size == 3) put(parts[1], ResourceItem(setOf(), STRINGS, offset, line.length.toLong()))
            // This runs for every line, kept or not, so each recorded offset stays the start of
            // its own line.
            offset += line.length + 1
        }
    }
}

/**
 * getValue throws NoSuchElementException for a key absent from the file. Because every caller is a
 * lazy property, that failure surfaces on first access of the property, not at startup. The id is
 * "string:" plus the key, e.g. "string:loadHeader".
 */
private fun stringOf(key: String): StringResource =
    StringResource("string:$key", key, setOf(stringItems.getValue(key)))

/**
 * The id keeps only the text before the first dot, so "baseline_equalizer_24.xml" becomes
 * "drawable:baseline_equalizer_24". Offset and size are -1, where string items carry a byte range,
 * so the item refers to the whole file. Nothing here checks that the file exists; a missing image
 * fails only when it is loaded.
 */
private fun drawableOf(file: String): DrawableResource =
    DrawableResource("drawable:${file.substringBefore('.')}", setOf(ResourceItem(setOf(), "$RESOURCES/drawable/$file", -1L, -1L)))

/**
 * Compose resource accessors (`Res.string.x`, `Res.drawable.x`) over the files in
 * src/main/resources/composeResources/info.allerel.player.generated.resources/.
 */
@Suppress("ClassName", "ObjectPropertyName")
object Res {

    // Each property is lazy, so its StringResource is built once on first read and the same
    // instance is returned after that. To add a text, add its line to the strings file and a
    // property here whose stringOf argument matches the key exactly, because the key is the lookup
    // into stringItems.
    object string {
        val activeMessage: StringResource by lazy { stringOf("activeMessage") }
        val ads: StringResource by lazy { stringOf("ads") }
        val af: StringResource by lazy { stringOf("af") }
        val ag: StringResource by lazy { stringOf("ag") }
        val ah: StringResource by lazy { stringOf("ah") }
        val album: StringResource by lazy { stringOf("album") }
        val artistAndTitle: StringResource by lazy { stringOf("artistAndTitle") }
        val artworkResource: StringResource by lazy { stringOf("artworkResource") }
        val audioText: StringResource by lazy { stringOf("audioText") }
        val audioTrackResource: StringResource by lazy { stringOf("audioTrackResource") }
        val business_type_not_selected: StringResource by lazy { stringOf("business_type_not_selected") }
        val bytes: StringResource by lazy { stringOf("bytes") }
        val captionText: StringResource by lazy { stringOf("captionText") }
        val comment: StringResource by lazy { stringOf("comment") }
        val confirmButton: StringResource by lazy { stringOf("confirmButton") }
        val confirmLabel: StringResource by lazy { stringOf("confirmLabel") }
        val contentFilterOffNotice: StringResource by lazy { stringOf("contentFilterOffNotice") }
        val contentFilterOnNotice: StringResource by lazy { stringOf("contentFilterOnNotice") }
        val customPresetId: StringResource by lazy { stringOf("customPresetId") }
        val default_audio_output: StringResource by lazy { stringOf("default_audio_output") }
        val defaultError: StringResource by lazy { stringOf("defaultError") }
        val dialogConfirm: StringResource by lazy { stringOf("dialogConfirm") }
        val dialogDismiss: StringResource by lazy { stringOf("dialogDismiss") }
        val dialogNegativeString: StringResource by lazy { stringOf("dialogNegativeString") }
        val dialogPositiveString: StringResource by lazy { stringOf("dialogPositiveString") }
        val dialogTexts: StringResource by lazy { stringOf("dialogTexts") }
        val dialogTitle: StringResource by lazy { stringOf("dialogTitle") }
        val dismissButton: StringResource by lazy { stringOf("dismissButton") }
        val dismissLabel: StringResource by lazy { stringOf("dismissLabel") }
        val error_select_three_styles: StringResource by lazy { stringOf("error_select_three_styles") }
        val errorResolver: StringResource by lazy { stringOf("errorResolver") }
        val errorTexts: StringResource by lazy { stringOf("errorTexts") }
        val firstValueAsync: StringResource by lazy { stringOf("firstValueAsync") }
        val formatTemplate: StringResource by lazy { stringOf("formatTemplate") }
        val forPage: StringResource by lazy { stringOf("forPage") }
        val fourthValueAsync: StringResource by lazy { stringOf("fourthValueAsync") }
        val gigabytes: StringResource by lazy { stringOf("gigabytes") }
        val inactiveMessage: StringResource by lazy { stringOf("inactiveMessage") }
        val info: StringResource by lazy { stringOf("info") }
        val invalidPhoneMessage: StringResource by lazy { stringOf("invalidPhoneMessage") }
        val kilobytes: StringResource by lazy { stringOf("kilobytes") }
        val labelMusic: StringResource by lazy { stringOf("labelMusic") }
        val license: StringResource by lazy { stringOf("license") }
        val loadFooter: StringResource by lazy { stringOf("loadFooter") }
        val loadHeader: StringResource by lazy { stringOf("loadHeader") }
        val loadingEnvelopeImage: StringResource by lazy { stringOf("loadingEnvelopeImage") }
        val loadingEnvelopeLabel: StringResource by lazy { stringOf("loadingEnvelopeLabel") }
        val loadingEnvelopeTittle: StringResource by lazy { stringOf("loadingEnvelopeTittle") }
        val loadingEnvelopeVideo: StringResource by lazy { stringOf("loadingEnvelopeVideo") }
        val loadingLabel: StringResource by lazy { stringOf("loadingLabel") }
        val loadingTitle: StringResource by lazy { stringOf("loadingTitle") }
        val loadTrackMessage: StringResource by lazy { stringOf("loadTrackMessage") }
        val logOutDialogConfirm: StringResource by lazy { stringOf("logOutDialogConfirm") }
        val logOutDialogDismiss: StringResource by lazy { stringOf("logOutDialogDismiss") }
        val logOutDialogText: StringResource by lazy { stringOf("logOutDialogText") }
        val logOutDialogTitle: StringResource by lazy { stringOf("logOutDialogTitle") }
        val megabytes: StringResource by lazy { stringOf("megabytes") }
        val messageFor: StringResource by lazy { stringOf("messageFor") }
        val metadataLink: StringResource by lazy { stringOf("metadataLink") }
        val metadataTitle: StringResource by lazy { stringOf("metadataTitle") }
        val missingCityMessage: StringResource by lazy { stringOf("missingCityMessage") }
        val music: StringResource by lazy { stringOf("music") }
        val notice_message: StringResource by lazy { stringOf("notice_message") }
        val ownMusicTitle: StringResource by lazy { stringOf("ownMusicTitle") }
        val objects: StringResource by lazy { stringOf("objects") }
        val photo: StringResource by lazy { stringOf("photo") }
        val photoBackground: StringResource by lazy { stringOf("photoBackground") }
        val photoDescription: StringResource by lazy { stringOf("photoDescription") }
        val photoDrawable: StringResource by lazy { stringOf("photoDrawable") }
        val player: StringResource by lazy { stringOf("player") }
        val playlistLabel: StringResource by lazy { stringOf("playlistLabel") }
        val playlistTitle: StringResource by lazy { stringOf("playlistTitle") }
        val position: StringResource by lazy { stringOf("position") }
        val preparingLabel: StringResource by lazy { stringOf("preparingLabel") }
        val preparingTitle: StringResource by lazy { stringOf("preparingTitle") }
        val presetName: StringResource by lazy { stringOf("presetName") }
        val reset: StringResource by lazy { stringOf("reset") }
        val resetSettingsCancel: StringResource by lazy { stringOf("resetSettingsCancel") }
        val resetSettingsConfirm: StringResource by lazy { stringOf("resetSettingsConfirm") }
        val resetSettingsMessage: StringResource by lazy { stringOf("resetSettingsMessage") }
        val resetSettingsTitle: StringResource by lazy { stringOf("resetSettingsTitle") }
        val resolve: StringResource by lazy { stringOf("resolve") }
        val scheduleTab: StringResource by lazy { stringOf("scheduleTab") }
        val secondValueAsync: StringResource by lazy { stringOf("secondValueAsync") }
        val settings: StringResource by lazy { stringOf("settings") }
        val snackbarMessage: StringResource by lazy { stringOf("snackbarMessage") }
        val stateTitleText: StringResource by lazy { stringOf("stateTitleText") }
        val storage_change_warning_disabled: StringResource by lazy { stringOf("storage_change_warning_disabled") }
        val storage_change_warning_enabled: StringResource by lazy { stringOf("storage_change_warning_enabled") }
        val styleDialogStrings: StringResource by lazy { stringOf("styleDialogStrings") }
        val textPair: StringResource by lazy { stringOf("textPair") }
        val thirdValueAsync: StringResource by lazy { stringOf("thirdValueAsync") }
        val title: StringResource by lazy { stringOf("title") }
        val titleBanner: StringResource by lazy { stringOf("titleBanner") }
        val titleFooter: StringResource by lazy { stringOf("titleFooter") }
        val titleMusic: StringResource by lazy { stringOf("titleMusic") }
        val titleResource: StringResource by lazy { stringOf("titleResource") }
        val titleText: StringResource by lazy { stringOf("titleText") }
        val trackCompositionText: StringResource by lazy { stringOf("trackCompositionText") }
        val trackNameText: StringResource by lazy { stringOf("trackNameText") }
        val stockMusicTitle: StringResource by lazy { stringOf("stockMusicTitle") }
        val tracksTab: StringResource by lazy { stringOf("tracksTab") }
        val trackWordFew: StringResource by lazy { stringOf("trackWordFew") }
        val trackWordMany: StringResource by lazy { stringOf("trackWordMany") }
        val trackWordOne: StringResource by lazy { stringOf("trackWordOne") }
        val updateQueueMessage: StringResource by lazy { stringOf("updateQueueMessage") }
        val url: StringResource by lazy { stringOf("url") }
        val video: StringResource by lazy { stringOf("video") }
        val videoBackground: StringResource by lazy { stringOf("videoBackground") }
        val videoDescription: StringResource by lazy { stringOf("videoDescription") }
        val videoDrawable: StringResource by lazy { stringOf("videoDrawable") }
        val volumeAds: StringResource by lazy { stringOf("volumeAds") }
        val volumeMusic: StringResource by lazy { stringOf("volumeMusic") }
        val errorResource: StringResource by lazy { stringOf("errorResource") }
        val firstItemResource: StringResource by lazy { stringOf("firstItemResource") }
        val secondItemResource: StringResource by lazy { stringOf("secondItemResource") }
        val v: StringResource by lazy { stringOf("v") }
        val a: StringResource by lazy { stringOf("a") }
        val unknownError: StringResource by lazy { stringOf("unknownError") }
        val retryMessage: StringResource by lazy { stringOf("retryMessage") }
        val cancelMessage: StringResource by lazy { stringOf("cancelMessage") }
        val updateTitle: StringResource by lazy { stringOf("updateTitle") }
        val updateMessage: StringResource by lazy { stringOf("updateMessage") }
        val getErrorMessage: StringResource by lazy { stringOf("getErrorMessage") }
        val trackBaseUrlAsync: StringResource by lazy { stringOf("trackBaseUrlAsync") }
        val trackTokenAsync: StringResource by lazy { stringOf("trackTokenAsync") }
        val trackUserIdAsync: StringResource by lazy { stringOf("trackUserIdAsync") }
        val trackDeviceIdAsync: StringResource by lazy { stringOf("trackDeviceIdAsync") }
        val loadArtist: StringResource by lazy { stringOf("loadArtist") }
        val loadYear: StringResource by lazy { stringOf("loadYear") }
        val loadAlbum: StringResource by lazy { stringOf("loadAlbum") }
        val loadPair: StringResource by lazy { stringOf("loadPair") }
        val forCode: StringResource by lazy { stringOf("forCode") }
    }

    // Files are named with their extension, so .xml vector files and .png images sit side by side.
    // The property name and the file name are independent, but every entry here keeps them equal
    // apart from the extension.
    object drawable {
        val baseline_equalizer_24: DrawableResource by lazy { drawableOf("baseline_equalizer_24.xml") }
        val baseline_shuffle_24: DrawableResource by lazy { drawableOf("baseline_shuffle_24.xml") }
        val baseline_timelapse_24: DrawableResource by lazy { drawableOf("baseline_timelapse_24.xml") }
        val info: DrawableResource by lazy { drawableOf("info.png") }
        val logOut: DrawableResource by lazy { drawableOf("logOut.png") }
        val exit: DrawableResource by lazy { drawableOf("exit.png") }
        val certificate: DrawableResource by lazy { drawableOf("certificate.png") }
        val like: DrawableResource by lazy { drawableOf("like.png") }
        val likeFilled: DrawableResource by lazy { drawableOf("likeFilled.png") }
        val dislike: DrawableResource by lazy { drawableOf("dislike.png") }
        val dislikeFilled: DrawableResource by lazy { drawableOf("dislikeFilled.png") }
        val next: DrawableResource by lazy { drawableOf("next.png") }
        val previous: DrawableResource by lazy { drawableOf("previous.png") }
        val ads: DrawableResource by lazy { drawableOf("ads.png") }
        val schedule: DrawableResource by lazy { drawableOf("schedule.png") }
        val updateSchedule: DrawableResource by lazy { drawableOf("updateSchedule.png") }
        val headphone: DrawableResource by lazy { drawableOf("headphone.png") }
        val play: DrawableResource by lazy { drawableOf("play.png") }
        val photo: DrawableResource by lazy { drawableOf("photo.png") }
        val music: DrawableResource by lazy { drawableOf("music.png") }
        val video: DrawableResource by lazy { drawableOf("video.png") }
        val objects: DrawableResource by lazy { drawableOf("objects.png") }
        val license: DrawableResource by lazy { drawableOf("license.png") }
        val content: DrawableResource by lazy { drawableOf("content.png") }
        val settings: DrawableResource by lazy { drawableOf("settings.png") }
        val player: DrawableResource by lazy { drawableOf("player.png") }
    }

    // The reset-settings dialog's texts under the holder name the settings screen reads them by.
    object Strings {
        /**
         * These are plain getters over the lazy properties in string, so each read returns the
         * same instance as Res.string.resetSettingsTitle and never touches the strings file a
         * second time.
         */
        val resetSettingsTitle: StringResource get() = string.resetSettingsTitle
        val resetSettingsMessage: StringResource get() = string.resetSettingsMessage
        val resetSettingsConfirm: StringResource get() = string.resetSettingsConfirm
        val resetSettingsCancel: StringResource get() = string.resetSettingsCancel
    }
}
