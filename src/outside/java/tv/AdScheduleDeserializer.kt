package tv

import il.i_2
import il.j_2
import il.k_2
import il.n_2

import java.lang.reflect.Type

import tv.brid.sdk.brid_network.domain.AdSchedule
import tv.brid.sdk.brid_network.domain.AdSlot
import tv.brid.sdk.brid_network.domain.Data

class AdScheduleDeserializer : j_2<AdSchedule> {


    /**
     * A missing or non-object json leaves jsonObject null, so every field falls back to null.
     * Without a context, data and all three lists are null.
     */
    override fun deserialize(json: k_2?, type: Type?, context: i_2?): AdSchedule {
        val jsonObject = json as n_2?
        val dataElement = jsonObject?.r("data")
        // an explicit JSON null "data" element yields no Data
        val data = if (dataElement != null && dataElement.j() || context == null) null
            else context.a<Data>(dataElement, Data::class.java)
        // Each list needs its own token instance to carry the List<AdSlot> element type through
        // the context call.
        val preRoll = context?.a<List<AdSlot>>(jsonObject?.r("preroll"), PrerollTypeToken().d())
        val midRoll = context?.a<List<AdSlot>>(jsonObject?.r("midroll"), MidrollTypeToken().d())
        val postRoll = context?.a<List<AdSlot>>(jsonObject?.r("postroll"), PostrollTypeToken().d())
        return AdSchedule(data, preRoll, midRoll, postRoll)
    }
}
