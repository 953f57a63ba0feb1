/*
 * Lets a Snapshots field arrive as a JSON array, such as an empty [], by returning an empty
 * Snapshots; any other value is parsed with a plain Gson.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import tv.brid.domain.Snapshots

/**
 * SnapshotDeserializer
 *
 * The runtime deserializer for the Snapshots object
 *
 */
@Keep
class SnapshotDeserializer : JsonDeserializer<Snapshots> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Snapshots {

        return when {
            jsonElement == null -> {
                Snapshots()
            }
            jsonElement is JsonArray -> {
                Snapshots()
            }
            else -> {
                val gson = Gson()
                // A new Gson without the custom adapters, so nested Int fields do not get
                // IntAdapter's 0 fallback.
                gson.fromJson(jsonElement.toString(), Snapshots::class.java)
            }
        }
    }
}
