/*
 * Keeps one shared Gson for writing and for lenient reading. fromJson returns null instead of
 * throwing, and the getters read one key of a JsonObject, turning a missing key or a JSON null
 * into null.
 */
package app.locale

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/** The app's one Gson and its JSON helpers. */
object JsonUtil {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** null for null, blank or malformed input. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        // Blank text such as "  " returns null before Gson is reached.
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic
    fun parseJsonObject(json: String?): JsonObject? = fromJson(json, JsonObject::class.java)

    @JvmStatic
    fun parseJson(json: String?): JsonObject? = parseJsonObject(json)

    @JvmStatic
    fun getString(json: JsonObject?, key: String): String? {
        val e = json?.get(key) ?: return null
        if (e.isJsonNull) return null
        // A primitive gives its raw text, so the number 12 gives "12". An array or object gives
        // its JSON text, so [1,2] gives "[1,2]".
        return if (e.isJsonPrimitive) e.asString else e.toString()
    }

    @JvmStatic
    fun getJsonElement(json: JsonObject?, key: String): JsonElement? {
        val e = json?.get(key) ?: return null
        return if (e.isJsonNull) null else e
    }

    @JvmStatic
    fun getJsonObject(json: JsonObject?, key: String): JsonObject? {
        val e = json?.get(key) ?: return null
        return when {
            e.isJsonObject -> e.asJsonObject
            // A string holding JSON, such as "{\"a\":1}", is parsed into an object. A string that
            // is not an object gives null through fromJson, and so does a nested array.
            e.isJsonPrimitive -> parseJsonObject(e.asString)
            else -> null
        }
    }
}
