package app.live

import s1.h0_2

/**
 * Player-side hooks for live controls. LiveControls accepts timeline and break-end calls without
 * acting on them.
 */
interface PlayerControlListener {
    fun start()
    fun stop()
    fun setLive(live: Boolean)
    fun onTimelineChanged(timeline: h0_2)

    fun onBreakEnd()
    fun onSeek(position: Long)
    fun setControlsVisible(visible: Boolean)


}
