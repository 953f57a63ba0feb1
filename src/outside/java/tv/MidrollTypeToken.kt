package tv

import pl.a_2

import tv.brid.sdk.brid_network.domain.AdSlot

/**
 * Subclassing keeps List<AdSlot> in the generic superclass, which erasure would otherwise drop.
 */
class MidrollTypeToken internal constructor() : a_2<List<AdSlot>>() {}
