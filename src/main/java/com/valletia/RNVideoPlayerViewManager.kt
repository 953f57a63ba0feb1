/*
 * Exposes VideoPlayerView to React Native as RNVideoPlayerView and copies JS props onto the view.
 * It keeps at most one ViewController per view, keyed by the view's id. After each prop batch, a
 * view without a controller gets a new ImaPlayerController unless forceCleanup is set, and both
 * forceCleanup and dropping the view release it. Pause and back props reach the controller only
 * when one exists.
 */
package com.valletia

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import java.util.UUID

class RNVideoPlayerViewManager : ViewGroupManager<VideoPlayerView>() {
  /**
   * Operations the manager calls on a per-view controller: back handling, pause-state changes, and
   * release before the controller is discarded.
   */
  interface ViewController {
    fun handleBack()

    fun setPausedState(paused: Boolean, videoUri: String?)

    fun release()
  }

  companion object {
    private const val COMPONENT_NAME = "RNVideoPlayerView"

    private const val PROP_KEY_VIDEO_URI = "videoURI"
    private const val PROP_KEY_AD_URI = "adURI"

    private const val PROP_IS_BRID = "isBrid"
    private const val PROP_IS_BACK = "isBack"
    private const val PROP_BRID_INFO_URL = "bridInfoUrl"
    private const val PROP_CURRENT_PORTAL = "currentPortal"
    private const val PROP_LOCALIZATION = "localization"

    private const val PROP_IMA_URI = "source"
    private const val PROP_PAUSED = "isPaused"

    private const val PROP_CLEAN_UP = "forceCleanup"

    const val EVENT_ERROR = "onVideoError"
    const val EVENT_AD_ERROR = "onAdError"
    const val EVENT_ON_PLAYER_STATE_CHANGE = "onPlayerStateChange"
    const val EVENT_FULLSCREEN_CHANGE = "onFullscreenChange"
  }

  /**
   * Values may be null, because forceCleanup stores null instead of removing the key. A null value
   * still counts as having no controller, so a later transaction can create a fresh one.
   */
  private val imaControllerMap = mutableMapOf<Int, ViewController?>()

  override fun getName(): String = COMPONENT_NAME

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.builder<String, Any>()
      .put(EVENT_ERROR, MapBuilder.of("registrationName", EVENT_ERROR))
      .put(EVENT_AD_ERROR, MapBuilder.of("registrationName", EVENT_AD_ERROR))
      .put(
        EVENT_ON_PLAYER_STATE_CHANGE,
        MapBuilder.of("registrationName", EVENT_ON_PLAYER_STATE_CHANGE)
      )
      .put(
        EVENT_FULLSCREEN_CHANGE,
        MapBuilder.of("registrationName", EVENT_FULLSCREEN_CHANGE)
      )
      .build()
  }

  override fun createViewInstance(context: ThemedReactContext): VideoPlayerView = VideoPlayerView(context)

  override fun onAfterUpdateTransaction(view: VideoPlayerView) {
    // Props are applied before this runs, so the view already holds the URIs and flags from the
    // same batch when a controller is created here. While forceCleanup is true, no controller is
    // created.
    if (getViewController(view) == null && !view.forceCleanup) {
      setViewController(view, ImaPlayerController(view))
    }
  }

  /**
   * The host drops the view once it is unmounted; its controller goes with it.
   */
  override fun onDropViewInstance(view: VideoPlayerView) {
    super.onDropViewInstance(view)
    getViewController(view)?.release()
    imaControllerMap.remove(view.id)
  }

  @ReactProp(
    name = PROP_CLEAN_UP,
    defaultBoolean = true
  )
  fun forceCleanup(view: VideoPlayerView, forceCleanup: Boolean) {
    view.forceCleanup = forceCleanup

    if (!forceCleanup) return

    getViewController(view)?.release()
    setViewController(view, null)
  }

  @ReactProp(name = PROP_IS_BACK)
  fun onBackPressed(view: VideoPlayerView, isBack: Boolean) {
    if (!isBack) return

    getViewController(view)?.handleBack()
  }

  @ReactProp(name = PROP_BRID_INFO_URL)
  fun setBridInfoURL(view: VideoPlayerView, bridInfoUrl: String) {
    view.bridInfoUrl = bridInfoUrl
  }

  @ReactProp(name = PROP_CURRENT_PORTAL)
  fun setCurrentPortal(view: VideoPlayerView, currentPortal: String) {
    view.currentPortal = currentPortal
  }

  @ReactProp(name = PROP_IS_BRID)
  fun setIsBrid(view: VideoPlayerView, isBrid: Boolean) {
    view.brid = isBrid
  }

  @ReactProp(name = PROP_LOCALIZATION)
  fun setLocalization(view: VideoPlayerView, localization: String) {
    view.localization = localization
  }

  @ReactProp(
    name = PROP_PAUSED,
    defaultBoolean = true
  )
  fun setPaused(view: VideoPlayerView, paused: Boolean) {
    view.paused = paused

    // An existing controller receives the pause change with a null URI. Before a controller
    // exists, the value is only stored on the view.
    getViewController(view)?.setPausedState(paused, null)
  }

  @ReactProp(name = PROP_IMA_URI)
  fun setUri(view: VideoPlayerView, data: ReadableMap) {
    val videoUri = data.getString(PROP_KEY_VIDEO_URI) ?: return
    // Appends a new random session parameter on every call and assumes videoUri already has a
    // query string: v?id=1 becomes v?id=1&session=<uuid>. If either key is missing, nothing is
    // stored on the view, even when the video URI is present.
    val videoUriWithSession = "$videoUri&session=${UUID.randomUUID()}"
    val adUri = data.getString(PROP_KEY_AD_URI) ?: return

    view.videoUriWithSession = videoUriWithSession
    view.videoUri = videoUri
    view.adUri = adUri
  }

  private fun getViewController(view: VideoPlayerView) = imaControllerMap[view.id]

  private fun setViewController(view: VideoPlayerView, controller: ViewController?) {
    imaControllerMap[view.id] = controller
  }
}
