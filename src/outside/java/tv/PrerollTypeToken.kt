package tv

import pl.a_2

import tv.brid.sdk.brid_network.domain.AdSlot

/**
 * The concrete subclass records List<AdSlot> in its generic superclass despite erasure.
 */
class PrerollTypeToken internal constructor() : a_2<List<AdSlot>>() {}
