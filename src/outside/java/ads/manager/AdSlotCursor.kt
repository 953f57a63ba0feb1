/*
 * Walks mobile ad slots one item at a time and returns each ad source with its slot and item
 * indices. The slot lists are built lazily on the first advance. advance moves to the next slot's
 * first item, and nextItem steps within the current slot, falling through to advance at the slot's
 * end. nextItem returns null until advance or next has run.
 */
package ads.manager

import tv.brid.domain.AdSource
import tv.brid.sdk.brid_network.domain.AdSlot

class AdSlotCursor(private val adSlots: List<AdSlot>) {

    private var slotIndex = -1
    private var itemIndex = -1

    private var slotIterator: ListIterator<List<Any>>? = null
    private var itemIterator: ListIterator<Any>? = null

    /**
     * Keeps only slots that have a mobile section and at least one ad or prebid source, so no list
     * is empty; each source yields its ad, or else its prebid.
     */
    private fun buildSlotLists(): List<List<Any>> =
        adSlots
            .filter { it.mobile != null }
            .filter { slot ->
                slot.mobile.adSources.any { it.ad != null || it.prebid != null }
            }
            .map { slot ->
                slot.mobile.adSources
                    .filter { it.ad != null || it.prebid != null }
                    .map { it.ad ?: it.prebid!! }
            }

    /**
     * Before the first advance, this builds fresh lists only to check whether any slot exists.
     */
    fun hasNextSlot(): Boolean =
        slotIterator?.hasNext() ?: buildSlotLists().listIterator().hasNext()

    fun hasNextItem(): Boolean =
        itemIterator?.hasNext() == true

    fun next(): Triple<Any, Int, Int>? = advance()

    /** Moves to the next slot and returns its first item, or null if there is none */
    fun advance(): Triple<Any, Int, Int>? {
        if (slotIterator == null) {
            slotIterator = buildSlotLists().listIterator()
        }

        return slotIterator?.let {
            if(it.hasNext()){
                slotIndex = it.nextIndex()
                val items = it.next().listIterator()
                itemIterator = items
                // Always true, since empty slots are filtered out.
                if (items.hasNext()){
                    itemIndex = items.nextIndex()
                    Triple(items.next(), slotIndex, itemIndex)
                }else null
            }else null

        }
    }

    fun nextItem(): Triple<Any, Int, Int>? {
        val iterator = itemIterator ?: return null
        return if (iterator.hasNext()) {
            itemIndex = iterator.nextIndex()
            Triple(iterator.next(), slotIndex, itemIndex)
        } else {
            advance()
        }
    }
}
