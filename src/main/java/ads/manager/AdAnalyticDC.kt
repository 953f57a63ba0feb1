/*
 * Holds the analytics values sent along with each ad tag given to the listener.
 */
package ads.manager

data class AdAnalyticDC(
    val adType: Int,
    var isPartnerAd: Boolean,
    val adPosition: Int,
    val adWaterfallPosition: Int,
    val adSourceId: Int,
    val adScheduleId: String
)
