package tv

import pl.a_2

import tv.brid.sdk.brid_network.domain.AdSlot

/**
 * A subclass is used so the List<AdSlot> argument stays readable at runtime.
 */
class PostrollTypeToken internal constructor() : a_2<List<AdSlot>>() {}
