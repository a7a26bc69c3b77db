/*
 * Lets navigation routes carry any kotlinx-serializable value by encoding it as JSON and then
 * URI-encoding that string. serializeAsValue, parseValue and get all use this same two-step
 * format, so a value written by put reads back unchanged. Null values are not accepted.
 */
package info.allerel.player.ui.navigation

import androidx.navigation.NavType
import androidx.savedstate.SavedState
import androidx.savedstate.read
import androidx.savedstate.write
import com.eygraber.uri.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * NavType that passes values as URI-encoded JSON strings.
 */
class SerializableNavType<T>(
    private val serializer: KSerializer<T>
) : NavType<T>(
    isNullableAllowed = false
) {
    override fun put(bundle: SavedState, key: String, value: T) {
        bundle.write { putString(key, serializeAsValue(value)) }
    }

    override fun parseValue(value: String): T {
        // Values arrive URI-encoded, so they are decoded before JSON parsing; this mirrors
        // serializeAsValue.
        return Json.decodeFromString(deserializer = serializer, string = Uri.decode(value))
    }

    override fun get(bundle: SavedState, key: String): T? {
        // Returns null when no string is stored under the key; otherwise it decodes the same way
        // parseValue does.
        val (_, storedValue) = bundle.read { contains(key) to getStringOrNull(key) }
        return storedValue?.let { encodedValue ->
            Json.decodeFromString(deserializer = serializer, string = Uri.decode(encodedValue))
        }
    }

    override fun serializeAsValue(value: T): String {
        return Uri.encode(Json.encodeToString(serializer = serializer, value = value))
    }
}
