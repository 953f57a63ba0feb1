/*
 * Contract for live-stream UI variants; LiveControls picks one and forwards lifecycle, seek, live
 * and visibility calls to it.
 */
package app.live

interface LiveControlStrategy {
    fun start()
    fun stop()
    fun onSeek(position: Long)
    fun onLiveChanged(live: Boolean)
    fun setControlsVisible(visible: Boolean)
}
