/*
 * Reusable engine actions: functions that stop or resume a given engine.
 */
package player.playback

object PlayerCommands {
    val stopCommand: (PlayerEngine) -> Unit = { engine -> engine.stop() }

    val resumeCommand: (PlayerEngine) -> Unit = { engine -> engine.resume() }
}
