/*
 * Chooses which ad tags to hand to an AdEventListener when a time cue, midroll, preroll or
 * postroll check arrives. Each check sets adPhase and resets pending, then builds or filters
 * AdSlot lists. It may merge the configured adSources into those slots, wraps the result in an
 * AdSlotCursor and emits the first entry through onAdSlotsReady. playNextAd and
 * checkAdsForNextSlot then pull later entries from that same cursor, and onAdCompleted is reported
 * when no entry is left. Because adPhase, pending, playCount, expectedAdCount and the cursor
 * persist between calls, a check must run before the next-ad methods have anything to read.
 */
package ads.manager

import android.util.Log
import ads.util.PlayerUtils
import ds.n_2
import kotlin.random.Random
import tv.brid.domain.AdSource
import tv.brid.domain.Mobile
import tv.brid.sdk.brid_network.domain.AdSlot
import tv.brid.sdk.brid_network.domain.AdTagVO
import tv.brid.sdk.brid_network.domain.PrebidData

class AdBreakManager(
    private val adScheduleId: String,
    private val backfillAdScheduleId: String,
    private val adEventListener: AdEventListener,
    private val mergeSourcesEnabled: Boolean,
    private val adSources: List<AdSource>?,
    private val singlePlay: Boolean,
    private val samplePercent: Int?
) : TimeCueListener {

    /**
     * Stays -1 until a check runs, then is 1 for time cues and midroll, 2 for preroll and 0 for
     * postroll; it is sent as adType and to onAdCompleted.
     */
    private var adPhase = -1
    /**
     * Set false by every check and true by checkAdsForNextSlot, then forwarded unchanged to
     * onAdCompleted.
     */
    private var pending = false
    private var adSlotCursor: AdSlotCursor? = null
    /**
     * Reset to 0 by dispatchSlots, set to -1 by playNextAd and incremented by checkAdsForNextSlot;
     * dispatchAdSlots reads it to choose between the primary and backfill schedule ids.
     */
    private var playCount = 0
    /**
     * Slot count of the last dispatch with merging enabled; when playCount reaches it,
     * checkAdsForNextSlot switches to the configured adSources alone.
     */
    private var expectedAdCount = -1

    init {
        // Fires on construction, so the listener sees this before any ad slot is offered.
        adEventListener.onAdsFinished()
    }

    override fun onTimeReached(timeMs: Long, contentId: Int?) {
        return if (!singlePlay) checkAdForParams(timeMs) else checkAdForParamsSinglePlay(
            timeMs
        )
    }

    /**
     * Slots without mobile or with no sources are left as they are; otherwise the configured
     * sources go first or last, e.g. with samplePercent 30 about 30 of 100 calls put them in
     * front.
     */
    private fun mergeSlotSources(slot: AdSlot) {
        val mobileObj = slot.mobile ?: return
        if (!mobileObj.adSources.isNullOrEmpty()) {
            if (isSampled(samplePercent!!)) {
                mobileObj.adSources = adSources!! + mobileObj.adSources!!
            } else {
                if (adSources != null) {
                    mobileObj.adSources = mobileObj.adSources!! + adSources
                }
            }
        }
    }

    // Rebuilds one slot per schedule item from the ad or prebid of every source in its AdSlot tags
    private fun buildSlots(items: List<AdSchedulerDC>): MutableList<AdSlot> =
        items
            .map { it.adTagsList }
            .filter { it.isNotEmpty() }
            .mapNotNull { listOfTags ->
                val adSourcesList = mutableListOf<AdSource>()
                // Non-AdSlot tags are only logged, so they add nothing to the rebuilt slot.
                listOfTags.forEach { tag ->
                    if (tag is AdSlot) {
                        tag.mobile.adSources.forEach { adSource ->
                            when {
                                // When a source has both ad and prebid, only the ad is kept.
                                adSource.ad != null ->
                                    adSourcesList.add(AdSource(ad = adSource.ad, prebid = null))

                                adSource.prebid != null ->
                                    adSourcesList.add(AdSource(ad = null, prebid = adSource.prebid))

                                else -> {
                                    PlayerUtils.log(
                                        AdBreakManager::class.java,
                                        "Unsupported adSource type: ${AdSource::class.java}"
                                    )
                                }
                            }
                        }
                    } else {
                        PlayerUtils.log(
                            AdBreakManager::class.java,
                            "adTag is not of type AdSlot: ${tag.javaClass}"
                        )
                    }
                }
                // Returning null makes mapNotNull drop items with no usable source, so the result
                // can be shorter than items.
                if (adSourcesList.isNotEmpty()) {
                    AdSlot(mobile = Mobile(adSources = adSourcesList))
                } else {
                    null
                }
            }
            .toMutableList()


    /**
     * With merging on and two slots, expectedAdCount becomes 2 and both slots are merged; with no
     * slots, the configured sources become one slot while expectedAdCount is 0; with merging off,
     * expectedAdCount keeps its old value.
     */
    private fun dispatchSlots(adSlots: List<AdSlot>) {
        var slots = adSlots.toMutableList()
        if (mergeSourcesEnabled) {
            expectedAdCount = slots.size
            if (slots.isNotEmpty()) {
                slots.forEach { slot -> mergeSlotSources(slot) }
            } else if (!(adSources.isNullOrEmpty())) {
                val mergedSource = AdSlot(mobile = Mobile(adSources = adSources))
                slots = mutableListOf(mergedSource)
            }
        }
        // Reset here so the first tag of a fresh dispatch is reported under the primary schedule
        // id.
        playCount = 0
        dispatchAdSlots(slots)
    }

    private fun dispatchAdSlots(list: List<AdSlot>) {
        // Replaces any earlier cursor, so unplayed entries of the previous list are dropped.
        adSlotCursor = AdSlotCursor(list)
        val entry = adSlotCursor!!.advance()
        if (entry != null) {
            when (entry.first) {
                is AdTagVO -> {
                    val tag = entry.first as AdTagVO
                    // The backfill id is used only after checkAdsForNextSlot has incremented
                    // playCount and re-dispatched, e.g. playCount 2 with adSources present.
                    val scheduleId =
                        if (adSources?.isNotEmpty() == true && this.playCount > 0) {
                            backfillAdScheduleId
                        } else {
                            adScheduleId
                        }
                    // AdTagVO entries are flagged as partner ads, while PrebidData entries below
                    // are not.
                    adEventListener.onAdSlotsReady(
                        arrayListOf(tag),
                        AdAnalyticDC(
                            adPhase,
                            true,
                            entry.second,
                            entry.third,
                            tag.id!!,
                            scheduleId
                        )
                    )
                }

                is PrebidData -> {
                    val tag = entry.first as PrebidData
                    adEventListener.onAdSlotsReady(
                        arrayListOf(tag),
                        AdAnalyticDC(
                            adPhase,
                            false,
                            entry.second,
                            entry.third,
                            tag.id,
                            adScheduleId
                        )
                    )
                }

                else -> PlayerUtils.log(
                    AdBreakManager::class.java,
                    "Unsupported adTag type: ${entry.first::class.java}"
                )
            }
        } else adEventListener.onAdCompleted(adPhase, pending)
    }

    fun checkAdForParams(timeMs: Long) {
        PlayerUtils.log(AdBreakManager::class.java, "checkAdForParams $timeMs")
        pending = false
        adPhase = 1
        // A null scheduleTime counts as 0; e.g. at timeMs 30000, items at 10000, 40000 and null
        // give the 10000 and null items.
        val matching = AdScheduleRegistry.schedule.filter { timeMs >= (it.scheduleTime ?: 0L) }

        if (matching.isNotEmpty()) {
            return dispatchSlots(buildSlots(matching))
        }

        // When no item has been reached, completion is reported with pending true.
        adEventListener.onAdCompleted(adPhase, true)
    }

    fun playNextAd() {
        // After this -1, the next checkAdsForNextSlot raises playCount to 0 before comparing it
        // with expectedAdCount.
        this.playCount = -1
        this.pending = false
        if (this.adPhase == 1) {
            n_2.D(AdScheduleRegistry.schedule)
        }
        // Moves the cursor with next(), whereas checkAdsForNextSlot uses nextItem().
        val entry = adSlotCursor?.next()
        if (entry != null) {
            val adTag = entry.first
            if (adTag is AdTagVO) {
                // Always reported under the primary schedule id, unlike the first entry of
                // dispatchAdSlots.
                this.adEventListener.onAdSlotsReady(
                    arrayListOf(adTag),
                    AdAnalyticDC(
                        this.adPhase,
                        true,
                        entry.second,
                        entry.third,
                        adTag.id!!,
                        this.adScheduleId
                    )
                )
            } else {
                if (adTag is PrebidData) {
                    Log.d("PREBID","OVO JE PREBID")
                    this.adEventListener.onAdSlotsReady(
                        arrayListOf(adTag),
                        AdAnalyticDC(
                            this.adPhase,
                            false,
                            entry.second,
                            entry.third,
                            adTag.id,
                            this.adScheduleId
                        )
                    )
                } else {
                    PlayerUtils.log(
                        AdBreakManager::class.java,
                        "Unsupported adTag type: " + adTag.javaClass
                    )
                }
            }
        } else {
            this.adEventListener.onAdCompleted(this.adPhase, this.pending)
        }
    }

    fun checkAdsForNextSlot() {
        playCount++
        pending = true
        // On the matching call each configured source gets its own slot and a new cursor starts
        // over them; if adSources is null the old cursor is read instead. Since playCount is not
        // reset here, the switch happens only once per dispatch.
        if (
            mergeSourcesEnabled &&
            playCount == expectedAdCount
        ) {
            adSources?.map { AdSlot(Mobile(adSources = listOf(it))) }
                ?.let { return dispatchAdSlots(it) }
        }
        val entry = adSlotCursor?.nextItem()
        if (entry != null) {
            val adTag = entry.first
            if (adTag is AdTagVO) {
                // The partner flag is true only when the tag id equals the id of a configured
                // source.
                val source = adSources?.firstOrNull { it.id == adTag.id }
                if (source != null && playCount <= 0) {
                    TODO()
                }
                this.adEventListener.onAdSlotsReady(
                    arrayListOf(adTag),
                    AdAnalyticDC(this.adPhase, (source != null), entry.second, entry.third, adTag.id!!, this.adScheduleId)
                )
            } else {
                if (adTag is PrebidData) {
                    Log.d("PREBID","OVO JE PREBID")
                    this.adEventListener.onAdSlotsReady(
                        arrayListOf(adTag),
                        AdAnalyticDC(
                            this.adPhase,
                            false,
                            entry.second,
                            entry.third,
                            adTag.id,
                            this.adScheduleId
                        )
                    )
                } else {
                    PlayerUtils.log(
                        AdBreakManager::class.java,
                        "Unsupported adTag type: " + adTag.javaClass
                    )
                }
            }
        } else {
            if (this.adPhase == 1) {
                n_2.D(AdScheduleRegistry.schedule)
            }
            // Reached only when the cursor has no entry left.
            this.adEventListener.onAdCompleted(this.adPhase, this.pending)
        }
    }

    fun checkAdForParamsSinglePlay(timeMs: Long) {
        PlayerUtils.log(
            AdBreakManager::class.java,
            "checkAdForParamsSinglePlay $timeMs"
        )
        pending = false
        adPhase = 1
        val matching = AdScheduleRegistry.schedule.filter { timeMs >= (it.scheduleTime ?: 0L) }
        // Only the items sharing the latest reached schedule time are played
        val latestTime = matching.maxByOrNull { tag -> tag.scheduleTime ?: 0L }?.scheduleTime
        // Re-reads the full schedule by equality, so with reached times 10000, 20000 and 20000
        // both items at 20000 play.
        val schedule = AdScheduleRegistry.schedule.filter { it.scheduleTime == latestTime }
        if (schedule.isEmpty()) return adEventListener.onAdCompleted(
            adPhase,
            true
        )
        val slots = buildSlots(schedule)
        // buildSlots can drop every item, and then completion is reported instead.
        if (slots.isNotEmpty()) dispatchSlots(slots) else adEventListener.onAdCompleted(
            adPhase,
            true
        )
    }

    fun checkMidrollAds(adSlots: List<AdSlot>) {
        PlayerUtils.log(
            AdBreakManager::class.java,
            "checkMidrollAds $adSlots"
        )
        pending = false
        var slots = adSlots.toMutableList()
        adPhase = 1
        // dispatchSlots merges the sources into the given slots.
        if (slots.isNotEmpty()) {
            dispatchSlots(slots)
        } else {
            // An empty list completes with pending false, the value just set.
            adEventListener.onAdCompleted(adPhase, pending)
        }
    }

    /**
     * Dispatches when there are several slots, even empty ones, or a single slot with sources; a
     * single slot left with no sources ends the phase with pending true.
     */
    private fun dispatchOrComplete(slots: List<AdSlot>) {
        val isMultiple = slots.size > 1
        val isSingleWithSources = slots.size == 1 && slots[0].mobile!!.adSources!!.isNotEmpty()
        when {
            isMultiple -> dispatchSlots(slots)
            isSingleWithSources -> dispatchSlots(slots)
            else -> adEventListener.onAdCompleted(adPhase, true)
        }
    }

    fun checkPrerollAds(
        timeMs: Long,
        adSlots: List<AdSlot>
    ) {
        pending = false
        val slots = adSlots.toMutableList()

        adPhase = 2
        if (slots.isNotEmpty()) {
            // Preroll keeps only sources with an ad, so prebid-only sources are removed before
            // dispatch.
            dispatchOrComplete(slots.map { slot ->
                val filtered = slot.mobile!!.adSources!!.filter {
                    it.ad != null
                }
                AdSlot(Mobile(filtered))
            })
        } else {
            adEventListener.onAdCompleted(adPhase, pending)
        }
    }

    fun checkPostrollAds(adSlots: List<AdSlot>) {
        pending = false
        val slots = adSlots.toMutableList()
        adPhase = 0
        if (slots.isNotEmpty()) {
            // Postroll keeps sources carrying either an ad or a prebid and drops those with
            // neither.
            dispatchOrComplete(slots.map { slot ->
                AdSlot(Mobile(slot.mobile!!.adSources!!.filter {
                    it.ad != null || it.prebid != null
                }))
            })
        } else {
            adEventListener.onAdCompleted(adPhase, pending)
        }
    }

    fun getAdPhase(): Int = this.adPhase

    /**
     * Both are null until the first dispatch creates a cursor.
     */
    val isPrimaryAdRequested: Boolean? get() = adSlotCursor?.hasNextSlot()
    val isBackfillRequested: Boolean? get() = adSlotCursor?.hasNextItem()

    fun isSampled(percent: Int): Boolean {
        // nextInt(100) yields 0 to 99, so percent 30 is true for 30 of those values, 0 is never
        // true and 100 or more is always true.
        return Random.nextInt(100) < percent
    }
}
