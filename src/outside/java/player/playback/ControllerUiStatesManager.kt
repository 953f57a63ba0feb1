/*
 * Holds the current playlist index and, only when refreshControls is called, pushes the
 * next/previous enabled states to the player.
 */
package player.playback

import player.Player2

class ControllerUiStatesManager(
    private val bridPlayer: Player2,
    private var currentIndex: Int,
    private val videoCount: Int
) {
    /**
     * With videoCount 3, index 2 has no next and index 0 has no previous.
     */
    private fun hasNext(): Boolean = currentIndex < videoCount - 1
    private fun hasPrevious(): Boolean = currentIndex > 0

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }
    fun refreshControls(){
        bridPlayer.apply {
            setNextEnabled(hasNext())
            setPreviousEnabled(hasPrevious())
        }
    }
}
