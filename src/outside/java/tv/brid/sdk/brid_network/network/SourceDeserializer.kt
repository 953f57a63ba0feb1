/*
 * Lets a Source field arrive as a JSON array by returning an empty Source instead of failing; any
 * other value is parsed by a plain Gson.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import tv.brid.domain.Source

/**
 * SourceDeserializer
 *
 *  The runtime deserializer for the Source object
 *
 */
@Keep
class SourceDeserializer : JsonDeserializer<Source> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Source {

        return when {
            jsonElement == null -> {
                Source()
            }
            jsonElement is JsonArray -> {
                Source()
            }
            else -> {
                // Built per call without the custom adapters, so fields inside Source use Gson's
                // default parsing.
                val gson = Gson()
                gson.fromJson(jsonElement.toString(), Source::class.java)
            }
        }
    }
}
