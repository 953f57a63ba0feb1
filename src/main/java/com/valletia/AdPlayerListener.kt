/*
 * Gives default bodies for the IMA video ad player callback so implementers override only the
 * events they act on. Each of the nine events, from load, play, pause, buffering and volume change
 * through errors to content completion, only logs its name through Logger under the
 * AdPlayerListener tag.
 */
package com.valletia

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

interface AdPlayerListener : VideoAdPlayer.VideoAdPlayerCallback {
  override fun onPlay(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onPlay")

  override fun onPause(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onPause")

  override fun onResume(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onResume")

  override fun onEnded(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onEnded")

  override fun onError(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onError")

  override fun onBuffering(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onBuffering")

  /**
   * Event details, such as AdMediaInfo and the volume percentage, are not included in the log.
   */
  override fun onVolumeChanged(adMediaInfo: AdMediaInfo, percentage: Int) =
    Logger.info("AdPlayerListener", "onVolumeChanged")

  override fun onContentComplete() =
    Logger.info("AdPlayerListener", "onContentComplete")

  override fun onLoaded(adMediaInfo: AdMediaInfo) =
    Logger.info("AdPlayerListener", "onLoaded")
}
