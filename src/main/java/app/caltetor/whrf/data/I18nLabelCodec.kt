package app.caltetor.whrf.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Language → label maps as stored in `session_types.label_i18n`: a JSON object such as
 * `{"de":"Training","en":"Training"}` (the column default `{}` is the empty map).
 */
object I18nLabelCodec {
    fun encode(labels: Map<String, String>): String =
        JsonObject(labels.mapValues { JsonPrimitive(it.value) }).toString()

    /** Text that is not a JSON object of strings reads as no labels. */
    fun decode(stored: String): Map<String, String> =
        runCatching {
            Json.parseToJsonElement(stored).jsonObject.mapValues { it.value.jsonPrimitive.content }
        }.getOrDefault(emptyMap())
}
