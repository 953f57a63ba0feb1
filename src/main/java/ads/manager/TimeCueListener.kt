/*
 * Receives a playback time in milliseconds and an optional cue id when a scheduled cue is reached.
 */
package ads.manager

interface TimeCueListener {
    fun onTimeReached(time: Long, id: Int? = null)
}
