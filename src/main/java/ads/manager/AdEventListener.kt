/*
 * Callbacks for prepared ad slots, each completed ad, and all ads finishing.
 */
package ads.manager

interface AdEventListener {
    fun onAdSlotsReady(queue: ArrayList<Any>, analytic: AdAnalyticDC)
    fun onAdCompleted(adType: Int, state: Boolean?)
    fun onAdsFinished()
}
