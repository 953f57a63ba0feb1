/*
 * Captures List<AdSlot> as a runtime generic type for Gson.
 */
package tv

import com.google.gson.reflect.TypeToken

import tv.brid.sdk.brid_network.domain.AdSlot

class PostrollTypeToken internal constructor() : TypeToken<List<AdSlot>>() {}
