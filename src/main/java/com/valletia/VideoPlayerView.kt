/*
 * Native container for the React video player that inflates its layout and holds the props the
 * view manager writes. Each send method builds a map and passes it to sendEvent, which targets the
 * view's id under an event name the manager exports. requestLayout also schedules a manual measure
 * and layout pass.
 */
package com.valletia

import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

class VideoPlayerView(context: ThemedReactContext) : FrameLayout(context) {
  var paused = true
  var videoUri: String? = null
  var videoUriWithSession: String? = null
  var adUri: String? = null

  var brid: Boolean = false
  var bridInfoUrl: String = ""
  var currentPortal: String? = null
  var localization: String? = null

  var forceCleanup = false

  init {
    inflate(context, PlayerLayoutIds.layoutIdA, this)
  }

  private val relayoutTask = Runnable { relayout(this) }

  /**
   * Measures with EXACTLY specs at the current width and height and lays out at the current
   * bounds. The view keeps the size its host gave it while its children are measured and placed
   * again.
   */
  private fun relayout(view: View) {
    view.measure(
      MeasureSpec.makeMeasureSpec(view.width, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(view.height, MeasureSpec.EXACTLY)
    )

    view.layout(view.left, view.top, view.right, view.bottom)
  }

  private fun sendEvent(eventName: String, data: WritableMap) {
    // If the context is not a ReactContext or no emitter module is returned, the event is dropped
    // without notice.
    val reactContext = context as? ReactContext ?: return
    val event = reactContext.getJSModule(RCTEventEmitter::class.java) ?: return

    event.receiveEvent(this.id, eventName, data)
  }

  fun sendAdError(code: String?, message: String, reason: String, isAdError: Boolean) {
    val data = Arguments.createMap().apply {
      putString("message", message)
      putString("code", code)
      putString("reason", reason)
      putBoolean("isAdError", isAdError)
    }

    sendEvent(RNVideoPlayerViewManager.EVENT_AD_ERROR, data)
  }

  /**
   * Fullscreen and player-state events both carry their boolean under the key event.
   */
  fun sendFullscreenChange(isFullscreen: Boolean) {
    val data = Arguments.createMap().apply {
      putBoolean("event", isFullscreen)
    }

    sendEvent(RNVideoPlayerViewManager.EVENT_FULLSCREEN_CHANGE, data)
  }

  fun sendVideoError(code: String?, message: String, reason: String) {
    val data = Arguments.createMap().apply {
      putString("message", message)
      putString("code", code)
      putString("reason", reason)
    }

    sendEvent(RNVideoPlayerViewManager.EVENT_ERROR, data)
  }

  fun sendPlayerStateChange(isPlaying: Boolean) {
    val data = Arguments.createMap().apply {
      putBoolean("event", isPlaying)
    }

    sendEvent(RNVideoPlayerViewManager.EVENT_ON_PLAYER_STATE_CHANGE, data)
  }

  override fun requestLayout() {
    super.requestLayout()
    // measure and lay out again once the pending request is handled
    post(relayoutTask)
  }
}
