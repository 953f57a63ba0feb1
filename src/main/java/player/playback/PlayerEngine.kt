/*
 * Abstraction over a playback engine covering track and position setup, transport control and
 * seeking, audio, fullscreen, control visibility, rendition options, metrics, session id, and
 * teardown through reset or release.
 */
package player.playback

interface PlayerEngine {
    fun setStartPosition(position: Long)
    fun setTrack(index: Int, selected: Boolean?)
    fun seekTo(position: Long)
    fun start()
    fun stop()
    fun playNext()
    fun pause()
    fun resume()
    fun playPrevious()
    fun mute()
    fun unmute()
    fun enterFullscreen()
    fun getRenditionOptions(): Map<String, String?>
    fun release()
    fun getSessionId(): String?
    fun reset()
    fun recordMetric(event: String, value: Long)
    fun showControls()
    fun setVolume(volume: Int)
    fun exitFullscreen()
    fun hideControls()
}
