/*
 * Turns an ad-schedule JSON object into an AdSchedule by handing its "data" part and its three
 * ad-slot lists to the Gson context. The preroll, midroll and postroll lists are read with type
 * tokens so Gson keeps the List<AdSlot> element type. With no context, every field comes back
 * null.
 */
package tv

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import tv.brid.sdk.brid_network.domain.AdSchedule
import tv.brid.sdk.brid_network.domain.AdSlot
import tv.brid.sdk.brid_network.domain.Data

class AdScheduleDeserializer : JsonDeserializer<AdSchedule> {


    override fun deserialize(
        json: JsonElement?, type: Type?, context: JsonDeserializationContext?
    ): AdSchedule {
        // A non-object element such as an array makes this cast throw ClassCastException.
        val jsonObject = json as JsonObject?
        val dataElement = jsonObject?.get("data")
        // an explicit JSON null "data" element yields no Data
        val data = if (dataElement != null && dataElement.isJsonNull || context == null) null
            else context.deserialize<Data>(dataElement, Data::class.java)
        // The TypeToken subclass carries List<AdSlot> past erasure, so the elements become AdSlot
        // objects rather than plain maps.
        val preRoll = context?.deserialize<List<AdSlot>>(jsonObject?.get("preroll"), PrerollTypeToken().type)
        val midRoll = context?.deserialize<List<AdSlot>>(jsonObject?.get("midroll"), MidrollTypeToken().type)
        val postRoll = context?.deserialize<List<AdSlot>>(jsonObject?.get("postroll"), PostrollTypeToken().type)
        return AdSchedule(data, preRoll, midRoll, postRoll)
    }
}
