/*
 * Loads one video into the player, picks a play action from the monetization flags, and decides
 * whether to autoplay from the autoplay mode, preroll slots and Wi-Fi state. initialize runs once
 * from init and again from resume. Before rerunning it, resume sets resumeRequested so a
 * non-autoplay setup shows paused controls. After it, ControllerUiStatesManager restores the
 * next/previous states.
 */
package player.playback

import android.content.Context

import ads.util.AutoplayMode
import ads.util.PlayerUtils

import network.DeviceUtil

import player.Player2

import tv.brid.domain.Player
import tv.brid.domain.Video
import tv.brid.sdk.api.BridPlayerImpl
import tv.brid.sdk.brid_network.domain.AdSlot

class PlayerController(
    private val video: Video,
    private val position: Int,
    private val playerVO: Player,
    val engine: PlayerEngine,
    private val prerolls: List<AdSlot>,
    private val bridPlayer: Player2,
    private val autoplay: Boolean,
    private val controllerUiStatesManager: ControllerUiStatesManager,
    private val context: Context,
    private val autoplayMode: AutoplayMode,
) {

    /**
     * Read only in the non-autoplay branch; once resume sets it, nothing resets it to false.
     */
    private var resumeRequested = false
    private lateinit var playVideoStrategy: (PlayerEngine) -> Unit

    init {
        initialize()
    }
    private fun initialize() {
        PlayerUtils.log(PlayerController::class.java, "init")
        bridPlayer.setCurrentVideo(video, position, video.defaultVideoUrl)
        // The as? cast gives null when bridPlayer is not a BridPlayerImpl, and the autoplay
        // notifications below are then skipped.
        val bridImpl = bridPlayer as? BridPlayerImpl
        // Must be assigned before the autoplay branch, because playVideo calls it. The stop
        // command is chosen only when both the player and the video monetize flags are true; a
        // null flag counts as not true.
        playVideoStrategy = if (playerVO.monetize == true && video.monetize == true) {
            { PlayerCommands.stopCommand(engine) }
        } else {
            { PlayerCommands.resumeCommand(engine) }
        }
        if (autoplay) {
            when (autoplayMode) {
                AutoplayMode.ONLY_AUTOPLAY -> {
                    playVideo()
                    // Of all the modes, only this one and AUTOPLAY_ON_WIFI_ONLY send the autoplay
                    // notification.
                    bridImpl?.notifyVideoAutoplay()
                }
                AutoplayMode.AUTOPLAY_IF_AD_PRESENT -> {
                    // Plays only when at least one preroll slot exists; otherwise the skip is
                    // reported.
                    if (prerolls.isNotEmpty()) {
                        playVideo()
                    } else {
                        bridPlayer.onAutoplaySkipped()
                    }
                }
                AutoplayMode.AUTOPLAY_ON_WIFI_ONLY -> {
                    if (DeviceUtil.isWifiConnected(context)) {
                        playVideo()
                        bridImpl?.notifyVideoAutoplay()
                    } else {
                        bridPlayer.onAutoplaySkipped()
                    }
                }
                AutoplayMode.AUTOPLAY_IF_AD_AND_WIFI -> {
                    if (DeviceUtil.isWifiConnected(context) && prerolls.isNotEmpty()) {
                        playVideo()
                    } else {
                        bridPlayer.onAutoplaySkipped()
                    }
                }
                AutoplayMode.AUTOPLAY_NO_AD -> {
                    // AUTOPLAY_NO_AD never plays here, the same as any mode not listed.
                    bridPlayer.onAutoplaySkipped()
                }
                else -> {
                    bridPlayer.onAutoplaySkipped()
                }
            }
        } else {
            // This is false on the first run from init, so a plain non-autoplay setup changes no
            // UI.
            if (resumeRequested) {
                bridPlayer.setLoadingVisible(false)
                bridPlayer.setControlsVisible(true)
                // Both buttons are disabled here; resume re-enables them through refreshControls
                // right after initialize returns.
                bridPlayer.setNextEnabled(false)
                bridPlayer.setPreviousEnabled(false)
                bridPlayer.pause()
            }
        }
    }

    fun resume() {
        resumeRequested = true
        // Repeats the whole setup, including setCurrentVideo and, when autoplay is on, the
        // autoplay decision again.
        initialize()
        controllerUiStatesManager.refreshControls()
    }
    fun playVideo() {
        PlayerUtils.log(PlayerController::class.java,"start")
        playVideoStrategy(engine)
    }

}
