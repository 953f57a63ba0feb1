/*
 * Picks one live-control strategy from device type and content length, then forwards the listener
 * calls to it.
 */
package app.live

import androidx.media3.common.Timeline
import core.Player2
import device.DeviceUtil

class LiveControls(private val player: Player2): PlayerControlListener {
    private var strategy: LiveControlStrategy
    private var longContent : Boolean

    init {
        val view = player.getPlayerView(true)
        val isMobile = !(DeviceUtil.isTablet(view.context))
        // Tablets get LiveStreamIndicatorUi or TvLiveButton, and phones get LiveStreamButtonUi or
        // TimeBarLiveButton, split at 60000 ms. A 45000 ms stream on a phone gets
        // LiveStreamButtonUi, and a 120000 ms one gets TimeBarLiveButton.
        strategy = if (!isMobile) {
            if (player.duration < 60000) {
                longContent = false
                LiveStreamIndicatorUi(player)
            } else {
                longContent = true
                TvLiveButton(player)
            }
        } else {
            if (player.duration < 60000) {
                longContent = false
                LiveStreamButtonUi(player)
            } else {
                longContent = true
                TimeBarLiveButton(player)
            }
        }
    }
    private fun isAtDuration(position: Long) : Boolean{
        // Exact equality, so a position one millisecond short of duration does not count as at
        // duration.
        return position ==  player.duration
    }
    override fun start() {
        strategy.start()

    }

    override fun stop() {
        strategy.stop()
    }

    override fun setLive(live: Boolean) {
        strategy.onLiveChanged(live)
    }

    override fun onTimelineChanged(timeline: Timeline) {
    }

    override fun onBreakEnd() {
    }

    override fun onSeek(position: Long) {
        // The player is moved only when it is not already at the end, but the strategy hears of
        // every seek.
        if (!isAtDuration(player.currentPosition)){
            player.seekTo(position)
        }
        strategy.onSeek(position)
        }

    override fun setControlsVisible(visible: Boolean) {
        // Visibility reaches only these two strategies; the others are left as they are.
        if (strategy is LiveStreamIndicatorUi || strategy is TvLiveButton) {
            strategy.setControlsVisible(visible)
        }
    }
}
