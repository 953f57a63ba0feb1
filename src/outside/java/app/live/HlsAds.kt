/*
 * Counts down a midroll interval on a background coroutine and asks the ad manager to check its
 * slots when the interval expires. Construction registers the instance on the player event bus.
 * start launches the first countdown, pause and release cancel it, and any signal resumes it
 * through continueRunning. remainingTime is the shared state: the countdown takes one second off
 * it per tick under mutex, and at zero it is reset to the full interval before the ad check runs
 * on the Main dispatcher.
 */
package app.live

import ads.manager.AdBreakManager
import ads.util.PlayerUtils
import events.PlayerEventBus
import events.PlayerEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import tv.brid.sdk.brid_network.domain.AdSlot

class HlsAds(
    private val interval: Int,
    val adProvider: AdBreakManager,
    val adSlots: List<AdSlot>,
    ) : PlayerEventListener {

    private var job: Job? = null
    init {
        PlayerEventBus.getInstance().register(this)
    }
    val mutex = Mutex()
    private val delayMs = 1000L // Check every second
    var remainingTime = interval * 1000L

    override fun getPriority(): Int {
        return 1
    }
    fun continueRunning(){
        PlayerUtils.log(HlsAds::class.java,"continueRunning", remainingTime.toString())
        // Only a partly spent countdown is relaunched; at the full interval nothing is started.
        if(remainingTime!=interval*1000L){
            job?.cancel()
            job = Job()
            runCountdown(job!!, delayMs)
        }
    }
    /**
     * With interval 30, remainingTime starts at 30000 and drops 1000 per one-second tick. After 30
     * ticks it is 0, so the next pass resets it, calls checkMidrollAds once and ends the loop.
     */
    private fun runCountdown(job: Job, delay : Long): Job {
        return CoroutineScope(Dispatchers.Default + job).launch {
            while (true) {
                if(remainingTime <= 0){
                    remainingTime = interval*1000L
                    withContext(Dispatchers.Main){
                        adProvider.checkMidrollAds(adSlots)
                    }
                    break
                }
                mutex.lock()
                try {
                    remainingTime-=delayMs
                } finally {
                    mutex.unlock()
                }
                kotlinx.coroutines.delay(delay)
            }
        }
    }

    override fun pause() {
        stop()
    }
    fun start(){
        PlayerUtils.log(HlsAds::class.java,"start", (job==null).toString())
        // stop cancels the job but keeps it, so start launches a countdown only while job is still
        // null.
        if(job==null){
            job = Job()
            runCountdown(job!!, delayMs)
        }
    }
    fun stop(){
        PlayerUtils.log(HlsAds::class.java,"stop", remainingTime.toString())
        job?.let { if (it.isActive) it.cancel() }
    }

    override fun release() {
        stop()
    }

    override fun onSignal(signal: Int) {
        continueRunning()
    }


}
