/*
 * Callbacks LiveControls implements: start and stop, the live flag, timeline changes, break end,
 * seeks and control visibility.
 */
package app.live

import androidx.media3.common.Timeline

interface PlayerControlListener {
    fun start()
    fun stop()
    fun setLive(live: Boolean)
    fun onTimelineChanged(timeline: Timeline)

    fun onBreakEnd()
    fun onSeek(position: Long)
    fun setControlsVisible(visible: Boolean)


}
