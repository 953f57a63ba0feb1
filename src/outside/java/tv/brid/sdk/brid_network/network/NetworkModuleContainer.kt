/*
 * Builds Retrofit ApiService instances whose Gson converter tolerates loosely typed JSON, turning
 * bad Int values into 0 and bad list elements into omissions instead of throwing. getModel runs
 * model, which runs retrofitBuilder, so every call builds a new Retrofit, OkHttpClient and
 * service.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import tv.AdScheduleDeserializer
import tv.ApiService
import tv.ModelProvider
import tv.brid.domain.Snapshots
import tv.brid.domain.Source
import tv.brid.sdk.brid_network.domain.AdSchedule
import tv.brid.sdk.brid_network.domain.AdTagVO

@Keep
class NetworkModuleContainer : ModelProvider {

    /**
     * Shared by every Retrofit built here; IntAdapter is registered for both primitive and boxed
     * Int so fields declared either way use it.
     */
    private val customGson: Gson =
        GsonBuilder()
            .registerTypeAdapter(Snapshots::class.java, SnapshotDeserializer())
            .registerTypeAdapter(AdTagVO::class.java, AdDeserializer())
            .registerTypeAdapter(Source::class.java, SourceDeserializer())
            .registerTypeAdapter(AdSchedule::class.java, AdScheduleDeserializer())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntAdapter())
            .registerTypeAdapter(object : TypeToken<List<Int>>() {}.type, IntListAdapter())
            .create()

    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * A builder, not a client: each Retrofit calls build() on it, so changes to it affect only
     * services created afterwards.
     */
    val okHttp = OkHttpClient.Builder()
        .j(true)
        .k(true)

    /**
     * Only null versus non-null matters: null picks the first base URL, any id including 0 picks
     * the second, and the id itself is not used further.
     */
    private val retrofitBuilder: (Int?) -> Retrofit = { playerId ->
        val url =
            if (playerId == null) "https://services.videoplatform.example/services/get/"
            else "https://stats-dev.videoplatform.example/"

        Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .client(okHttp.build())
            .build()
    }

    private val model: (Int?) -> ApiService = { playerId ->
        val retrofit = retrofitBuilder(playerId)
        retrofit.create(ApiService::class.java)
    }

    /**
     * GetVideo and GetRelated both pass null, so they use the first base URL.
     */
    override fun getModel(playerId: Int?): ApiService = model(playerId)

    class IntAdapter : JsonDeserializer<Int> {
        // Never throws: null, arrays, objects, non-numeric strings and the two size placeholders
        // give 0, and "42" gives 42.
        override fun deserialize(json: JsonElement, typeOfT: Type, ctx: JsonDeserializationContext): Int {
            return try {
                when {
                    json.isJsonNull -> 0 // skip JSON null
                    json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> json.asInt
                    json.isJsonPrimitive && json.asJsonPrimitive.isString -> {
                        val s = json.asString
                        when (s) {
                            "__player_width__", "__player_height__" -> 0 // skip placeholders
                            else -> s.toIntOrNull() ?: 0
                        }
                    }
                    else -> 0 // arrays/objects -> don't crash
                }
            } catch (e: Exception) {
                // Any exception from the branches above also becomes 0, so one bad field cannot
                // fail the whole response.
                0 // any unexpected shape -> 0
            }
        }
    }
    /**
     * Gets an int or an Int Array from to json value
     */
    class IntListAdapter : JsonDeserializer<List<Int>>, JsonSerializer<List<Int>> {

        /**
         * asInt parses numeric strings, so "5" gives 5 while "x", null or an object give null and
         * are dropped by the caller.
         */
        private fun readIntSafely(e: JsonElement): Int? {
            return try {
                e.asInt
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * A null list becomes an empty JSON array.
         */
        override fun serialize(src: List<Int>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            val arr = JsonArray()
            for (i in src.orEmpty()) arr.add(i)   // emits plain numbers
            return arr
        }

        /**
         * [1, "2", "x"] gives [1, 2], since unreadable elements are skipped rather than zeroed; 7
         * or "7" gives [7]; null, "x" or an object gives an empty list.
         */
        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): List<Int> {
            if (json == null || json.isJsonNull) return emptyList()

            return when {
                // JSON array
                json.isJsonArray -> {
                    val out = ArrayList<Int>()
                    for (el in json.asJsonArray) {       // iterate array elements
                        readIntSafely(el)?.let(out::add)
                    }
                    out
                }

                // Single number
                json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> listOf(json.asInt)

                // Single string number
                json.isJsonPrimitive && json.asJsonPrimitive.isString -> json.asString.toIntOrNull()?.let { listOf(it) } ?: emptyList()

                // Anything else -> empty (no crash)
                else -> emptyList()
            }
        }
    }
}
