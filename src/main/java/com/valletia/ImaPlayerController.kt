/*
 * Drives an ExoPlayer with IMA ad support inside a React Native video view: the player and ads
 * loader are built when the view attaches, custom play, mute, fullscreen and scrub controls are
 * wired to them, and state and errors are reported back through playerView. Starting playback
 * branches on playerView.brid: the brid path prepares the player directly, while the other path
 * first fetches an info JSON over OkHttp and then resumes or reloads on the main thread. A player
 * error schedules eleven delayed info requests on a background HandlerThread, and a 2xx answer
 * posts a reload back to the main handler. The flags useDirectUri and retrying are volatile
 * because OkHttp callback threads write them and the retry thread reads them.
 */
package com.valletia

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import f4.x_2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlin.random.Random

class ImaPlayerController(private val playerView: VideoPlayerView): RNVideoPlayerViewManager.ViewController,
  Player.Listener,
  TimeBar.OnScrubListener,
  AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdPlayerListener, LifecycleEventListener {

  /**
   * Created in initPlayer together with player; release() frees both, and releaseAdsLoaderAtStart
   * can free it early.
   */
  private lateinit var adsLoader: ImaAdsLoader

  // The ExoPlayer plays the current video.
  private lateinit var player: ExoPlayer
  /**
   * Both window views are taken once from the current activity; when there is none they stay null
   * and the fullscreen calls become no-ops through the safe calls.
   */
  private var decorView: View? = null
  private var contentView: ViewGroup? = null

  /**
   * True while exoPlayerView is moved into contentView; the detach listener checks it so that
   * moving the view does not release the player.
   */
  private var fullscreen: Boolean = false
  /**
   * Set by requestAdInfo when an info answer has a non-zero retry_at and a non-2xx status; later
   * retries then request the session info URL and load the stripped retry URI. Playback start and
   * the final retry reset it.
   */
  @Volatile private var useDirectUri = false
  /**
   * Content position captured when a player error starts retries; reloadFromPosition acts only
   * while it is set, and startPlayback clears it.
   */
  private var savedPosition: Long? = null
  /**
   * Last "code" from a retry info response; error reports fall back to fixed codes while it is
   * null.
   */
  private var errorCode: String? = null
  /**
   * Only the first brid play triggers fetchBridInfo.
   */
  private var playCount = 0
  /**
   * Set when an info answer has retry_at 0; the next scheduled retry sees it, quits the retry
   * looper, reports the error and clears it.
   */
  @Volatile private var retrying: Boolean = false
  /**
   * Counts non-brid player errors; nothing here resets it, so from the sixth error on, errors are
   * reported without retrying.
   */
  private var errorCount = 0

  /**
   * Starts as the session URI; reloadAndPlay replaces it with a fresh session URI and
   * postLoadResult with the retry URI. requestInfoAndPlay builds its info request from it.
   */
  private var currentVideoUri: String? = playerView.videoUriWithSession

  private val httpClient = OkHttpClient()

  /**
   * OkHttp callbacks and the retry thread post player and view work here so that it runs on the
   * main thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  private val playerContainer: LinearLayout = playerView.findViewById(R.id.player_container)
  private val exoPlayerView: PlayerView = playerView.findViewById(R.id.player_view)
  private val playButton: FontIconView = playerView.findViewById(R.id.play_button)
  private val muteButton: FontIconView = playerView.findViewById(R.id.mute_button)
  private val fullscreenButton: FontIconView = playerView.findViewById(R.id.fullscreen_button)
  private val controlsBar: LinearLayout = playerView.findViewById(x_2.S)
  private val timeBar: DefaultTimeBar = playerView.findViewById(x_2.G)
  private val timerText: TextView = playerView.findViewById(R.id.timer_text)
  private val progressBar: ProgressBar = playerView.findViewById(R.id.progress_bar)
  private val timeBox: TimeBox = playerView.findViewById(R.id.time_box)
  /**
   * The view's context must be a ThemedReactContext, or construction fails with
   * ClassCastException.
   */
  private val reactContext: ThemedReactContext = playerView.context as ThemedReactContext
  private val activity: Activity? = reactContext.currentActivity
  private val pausableTimer = SessionTimer()
  /**
   * Written on an OkHttp thread from status == 200, which holds only when the JSON stored an
   * integer 200; resumeOrLoadAd clears it.
   */
  private var adAvailable = false

  /**
   * Stays false until the first info answer has been handled, so that first answer skips the seek
   * and ads-release steps in resumeOrLoadAd and only resumes.
   */
  private var resumeAfterLoad = false

  /**
   * The controls and window views are set up before any player exists; the player itself is
   * created lazily when the view attaches.
   */
  init {
    setupControls()

    findWindowViews()

    // if *exoPlayerView* is gone - release the exoPlayer
    exoPlayerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      // Also rebuilds the player when the view comes back after a release.
      override fun onViewAttachedToWindow(p0: View) {
        if (!::player.isInitialized || player.isReleased) {
          initPlayer()
        }
      }

      override fun onViewDetachedFromWindow(p0: View) {
        if (!fullscreen) {
          release()
        }
      }
    })
  }

  /**
   * The flag is set before the view is removed from playerContainer, so the resulting detach does
   * not release the player.
   */
  private fun enterFullscreen() {
      fullscreen = true
      hideSystemUi()
      lockLandscape()
      removePlayerView(playerContainer)
      attachPlayerView(contentView)
    }

    private fun setTimerVisible(visible: Boolean) {
      timerText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The flag is cleared last: removing the view from contentView detaches it while fullscreen is
     * still true, and attachPlayerView re-adds it in a later post.
     */
    private fun exitFullscreen() {
      showSystemUi()
      unlockPortrait()
      removePlayerView(contentView)
      attachPlayerView(playerContainer)
      fullscreen = false
    }

    /**
     * Controls show only for on-demand content outside ads, and the timer only for live content
     * outside ads, so the two never show together.
     */
    private fun updateControlsState() {
      val showControls = !player.isCurrentMediaItemLive && !player.isPlayingAd
      setControlsVisible(showControls)
      setTimerVisible(isLiveContent())
    }

  /**
   * Yields 11 increasing delays, one per second slot: time 0 gives 500–999 ms and time 10 gives
   * 10500–10999 ms. The slots never overlap, so the last element is also the largest.
   */
  private fun buildRetryDelays(): List<Long> {
    val retryDelays = mutableListOf<Long>()

    for (time in 0..10) {
      retryDelays.add(Random.nextLong(1000*time.toLong() + 500, 1000*time.toLong() + 1000))
    }

    return retryDelays
  }

  /**
   * Ignores zero and negative times, and skips writes that would not change the bar.
   */
  private fun updateProgress(time: Int) {
    if (time > 0 && progressBar.progress != time) {
      progressBar.progress = time
    }
  }

  private fun resolveVideoUri(retryUri: String): String {
    return if (useDirectUri) retryUri else playerView.videoUriWithSession ?: ""
  }

  private fun pickUrl(sessionInfoRetryUrl: URL, infoRetryUrl: URL): URL {
    return if (useDirectUri) sessionInfoRetryUrl else infoRetryUrl
  }

    /**
     * Reads the body once. Only a content-type subtype of exactly "json" passes, for example
     * application/json. Non-JSON answers report an error, with 4235 as the fallback code, while
     * malformed JSON only logs and returns null.
     */
    private fun parseInfoResponse(response: Response): JSONObject? {
      val responseBody = response.body?.string()
      val contentType = response.body?.contentType()

      if (responseBody == null || contentType?.subtype != "json") {
        Logger.error("ImaPlayerController", "Response body is null or not a JSON.")
        playerView.sendVideoError(errorCode ?: "4235", "Response is not in JSON format", PlayerErrorCode.VideoNotPlayable.value)
        return null
      }

      Logger.debug("ImaPlayerController", "Response body in onResponse is : $responseBody")

      return try {
        JSONObject(responseBody)
      } catch (e: JSONException) {
        Logger.error("ImaPlayerController", "Failed to parse response body as JSON.")
        null
      }
    }

    /**
     * Live content is sought to its default position and re-prepared; on-demand content may drop
     * the ads loader if it is still in its first second. Both steps are skipped until
     * resumeAfterLoad is set.
     */
    private fun resumeOrLoadAd() {
      adAvailable = false
      if (!player.isPlayingAd && resumeAfterLoad) {
        if (player.isCurrentMediaItemLive) {
          player.seekToDefaultPosition()
          player.prepare()
        } else {
          releaseAdsLoaderAtStart()
        progressBar.visibility = View.GONE
        }
      }
      resumePlaybackInternal()
    }

    /**
     * Live content restarts at its default position. On-demand content gets a new session URI and
     * a new media item without resetting position, then is stopped and re-prepared at the current
     * position.
     */
    private fun reloadAndPlay() {
      if (!player.isPlayingAd && player.isCurrentMediaItemLive) {
        player.seekToDefaultPosition()
        player.prepare()
      }
      if (!player.isPlayingAd && !player.isCurrentMediaItemLive) {
        currentVideoUri = buildSessionUri()
        releaseAdsLoaderAtStart()
        player.setMediaItem(buildMediaSource(currentVideoUri ?: playerView.videoUriWithSession, null), false)
        progressBar.visibility = View.GONE
        stopAndSeek(player.currentPosition)
      }

      resumePlaybackInternal()
    }

    /**
     * Sticky immersive mode hides the status and navigation bars, and the layout flags keep the
     * content from resizing when the bars reappear.
     */
    private fun hideSystemUi() {
      decorView?.systemUiVisibility = (
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          or View.SYSTEM_UI_FLAG_FULLSCREEN
          or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )
    }

    /**
     * Runs on the retry thread. retryUri is the session info URL without its info suffix, and
     * videoUri is fixed when the request is sent, not when the answer arrives. An answer with
     * retry_at 0 stops the retries, a 2xx status posts a reload, and anything else switches the
     * next attempts to the direct URI.
     */
    private fun requestAdInfo(looper: Looper, infoRetryUrl: URL, sessionInfoRetryUrl: URL) {
      val retryUri = sessionInfoRetryUrl.toString().replace("&info=true", "")
      val request = Request.Builder()
        .url(pickUrl(sessionInfoRetryUrl, infoRetryUrl))
        .build()

      val videoUri = resolveVideoUri(retryUri)

      FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object :
        Callback {
          override fun onResponse(call: Call, response: Response) {
            response.use {
              val resJSON: JSONObject = parseInfoResponse(response) ?: return

              // JSONObject.get throws if "code" is missing, and toInt throws if the value is not
              // numeric; either exception escapes on the OkHttp thread.
              setErrorCode(resJSON.get("code").toString().toInt())

              val status = resJSON.get("status")

              if (resJSON.get("retry_at").toString().toLong() == 0L) {
                retrying = true
              } else if (status in 200..299) {
                postLoadResult(videoUri, looper)
              } else {
                useDirectUri = true
              }
            }
          }

          override fun onFailure(call: Call, e: IOException) {
            Logger.debug("ImaPlayerController", "e.message : ${e.message}")
            e.printStackTrace()
          }
        }
      )
    }

    /**
     * Only http and https URIs are accepted, and the info suffix is appended with "&", so
     * currentVideoUri is expected to already carry a query string.
     */
    private fun requestInfoAndPlay() {
      val url = currentVideoUri?.toHttpUrlOrNull()

      // Validate the URL
      if (url == null || url.scheme !in listOf("http", "https")) {
        println("Invalid URL in requestInfoAndPlay")
        return
      }

      // Create and enqueue the request
      val infoUrl = "$currentVideoUri&info=true"
      val request = Request.Builder().url(infoUrl).build()

      enqueueInfoRequest(request)
    }

    /**
     * The answer is parsed on the OkHttp thread, while all player calls are posted to the main
     * thread.
     */
    private fun enqueueInfoRequest(request: Request) {
      FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {
        override fun onResponse(call: Call, response: Response) {
          response.use {
            val resJSON: JSONObject = parseInfoResponse(response) ?: return

            adAvailable = resJSON.get("status") == 200

            mainHandler.post {
              if (adAvailable) {
                resumeOrLoadAd()
              } else {
                reloadAndPlay()
              }
              // Set after the first branch has run, so only later answers take the seek and reload
              // steps.
              resumeAfterLoad = true
            }
          }
        }

        override fun onFailure(call: Call, e: IOException) {
        Logger.debug("ImaPlayerController", "e.message : ${e.message}")
        e.printStackTrace()
        playerView.sendVideoError(errorCode ?: "0", e.toString(), PlayerErrorCode.StreamingError.value)
      }
    })
  }

  /**
   * A tap on the ad toggles the player controller, a click-through pauses playback, and every
   * other ad event is ignored.
   */
  override fun onAdEvent(adEvent: AdEvent) {
    when (adEvent.type) {
      AdEvent.AdEventType.TAPPED -> toggleController()
      AdEvent.AdEventType.CLICKED -> {
        pausePlayback()
      }
      else -> {}
    }
  }

  override fun onAdError(adErrorEvent: AdErrorEvent) {
    Logger.debug("ImaPlayerController", "on AD error")
    val code = adErrorEvent.error.errorCodeNumber.toString()
    val errorMessage = adErrorEvent.error.message
    playerView.sendAdError(code, errorMessage ?: "", PlayerErrorCode.AdError.value, true)
  }

  /**
   * During an ad the progress bar tracks the ad, with its max set to the ad duration and its
   * progress to the current time, both in milliseconds.
   */
  override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
    setAdDuration(videoProgressUpdate.durationMs.toInt())
    updateProgress(videoProgressUpdate.currentTimeMs.toInt())
  }

  /**
   * Errors during ads are ignored. brid streams report at once. Other streams retry up to five
   * times, one batch of delayed info requests per error, and report after that.
   */
  override fun onPlayerError(error: PlaybackException) {
    PlayerErrorResolver(error) { message, url, reason ->
      Logger.debug("ImaPlayerController", "onPlayerError message: $message ; reason: $reason")
        if (!player.isPlayingAd) {
          if (playerView.brid) {
            playerView.sendVideoError(errorCode ?: "0", message, reason)
          } else if (++errorCount > 5) {
            playerView.sendVideoError(errorCode ?: "0", message, reason)
          } else {
            val url = playerView.videoUriWithSession?.toHttpUrlOrNull()

            // Validate the URL
            if (url != null && url.scheme in listOf("http", "https")) {
              savedPosition = player.contentPosition
              val retryDelays = buildRetryDelays()
              val infoRetryUrl = buildInfoUrl()
              val sessionInfoRetryUrl = buildSessionInfoUrl()

              val retryThread = createHandlerThread()

              // All tasks are posted together, so each delay counts from now rather than from the
              // previous attempt.
              for (delay in retryDelays) {
                retryThread.postDelayed(
                  {
                    // retrying was set by an answer with retry_at 0; quitting the looper drops the
                    // tasks still pending.
                    if (retrying) {
                      retryThread.looper.quit()
                      playerView.sendVideoError(errorCode ?: "0", message, reason)
                      retrying = false
                      return@postDelayed
                    }

                    Logger.debug("ImaPlayerController", "postDelayed time delay is ? $delay")

                    val looper = retryThread.looper
                    requestAdInfo(looper, infoRetryUrl, sessionInfoRetryUrl)

                    // The task with the largest delay runs last: it resets the URI mode, reports
                    // the error and ends the retry thread. postLoadResult quits the same looper on
                    // success, which stops this from running.
                    if (delay == retryDelays.last()) {
                      useDirectUri = false
                      playerView.sendVideoError(errorCode ?: "0", message, reason)
                      looper.quit()
                    }
                  },
                  delay
                )
              }
            } else {
              println("Invalid URL in onPlayerError")
              playerView.sendVideoError(errorCode ?: "4236", message, reason)
            }
        }
      }
    }.resolve()
  }

  /**
   * Returns early when initPlayer never ran; otherwise both player and ads loader are released.
   */
  override fun release() {
    // Make sure initialize is called.
    if (!::player.isInitialized) {
      return
    }

    // Exo Player
    player.release()
    // Ads Loader
    adsLoader.release()
  }

  // Content complete
  override fun onContentComplete() {
    super.onContentComplete()
  }

  // Resumed ad event
  override fun onResume(adMediaInfo: AdMediaInfo) {
    super.onResume(adMediaInfo)
  }

  // Ad volume changed event
  override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {
    super<AdPlayerListener>.onVolumeChanged(adMediaInfo, i)
  }

  // Buffering event
  override fun onBuffering(adMediaInfo: AdMediaInfo) {
    super.onBuffering(adMediaInfo)
  }

  // Ad loaded event
  override fun onLoaded(adMediaInfo: AdMediaInfo) {
    super.onLoaded(adMediaInfo)
  }


  // Ad error event
  override fun onError(adMediaInfo: AdMediaInfo) {
    super.onError(adMediaInfo)
  }

  // Paused ad event
  override fun onPause(adMediaInfo: AdMediaInfo) {
    super.onPause(adMediaInfo)
  }

  // Ad Ended event
  override fun onEnded(adMediaInfo: AdMediaInfo) {
    // After an ad ends, the content controls are restored and content playback starts.
    super.onEnded(adMediaInfo)
    setupControlsForAdEnd()
  }

  /**
   * Scrubbing pauses playback and opens the time box, sized to the time bar's width against the
   * content duration.
   */
  override fun onScrubStart(timeBar: TimeBar, position: Long) {
    pausePlayback()
    timeBox.show(position, this@ImaPlayerController.timeBar.width, player.duration)
  }
  override fun onScrubMove(timeBar: TimeBar, position: Long) {
    timeBox.setTimePositionMs(position)
  }
  /**
   * Playback resumes after a scrub only when the React paused prop is false.
   */
  override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
    if (playerView.paused) {
      pausePlayback()
    } else {
      startPlayback()
    }
    timeBox.reset()
  }

  /**
   * The time bar always follows the controls bar, and nothing is written when the visibility is
   * unchanged.
   */
  private fun setControlsVisible(visible: Boolean) {
    val targetVisibility = if (visible) View.VISIBLE else View.GONE
    if (controlsBar.visibility != targetVisibility) {
      controlsBar.visibility = targetVisibility
      timeBar.visibility = targetVisibility
    }
  }

  /**
   * While an ad plays, the controls and timer are hidden and the progress bar shows the ad's
   * progress.
   */
  private fun setupControlsForAdStart() {
    Logger.debug("ImaPlayerController", "setupControlsForAdStart")
    setControlsVisible(false)
    setTimerVisible(false)
    progressBar.visibility = View.VISIBLE
  }

  private fun setupControlsForAdEnd() {
    Logger.debug("ImaPlayerController", "setupControlsForAdEnd")
    updateControlsState()
    progressBar.visibility = View.GONE
    startPlayback()
  }

  override fun onHostResume() {
    Logger.debug("ImaPlayerController", "onHostResume")
  }

  override fun onHostPause() {
    Logger.debug("ImaPlayerController", "onHostPause")
    if (player.isPlaying) {
      pausePlayback()
    }
  }

  override fun onHostDestroy() {
    releasePlayer()
  }

  /**
   * Back presses use the same toggle as the fullscreen button.
   */
  override fun handleBack() {
    toggleFullscreen()
  }

  /**
   * The view is detached from the player and the lifecycle listener removed before the player and
   * ads loader are released.
   */
  fun releasePlayer(){
    exoPlayerView.player = null
    reactContext.removeLifecycleEventListener(this)
    release()
  }


  /**
   * When unpaused, a missing or released player is rebuilt, otherwise it is re-prepared at the
   * current content position. A position saved by the error path then reloads the given URI, and
   * startPlayback runs last.
   */
  override fun setPausedState(isPaused: Boolean, videoUri: String?) {
    Logger.debug("ImaPlayerController", "playMedia - isPaused: $isPaused")

    if (isPaused) {
      pausePlayback()
    } else {
      if (!::player.isInitialized || player.isReleased) {
        initPlayer()
      } else {
        seekAndPlay(player.contentPosition)
      }

      reloadFromPosition(videoUri)
      startPlayback()
    }
  }

  /**
   * At the end of the stream, playback pauses and the player is stopped, rewound to 0 and prepared
   * again.
   */
  override fun onPlaybackStateChanged(playbackState: Int) {
    when (playbackState) {
      Player.STATE_READY -> {
        updateControlsState()
      }
      Player.STATE_ENDED -> {
        pausePlayback()
        stopAndSeek(0)
      }
      else -> {}
    }
  }

  /**
   * localization must be non-null or the !! throws. The VAST load times out after 3000 ms, and
   * every media item gets the same ads loader. playWhenReady follows the paused prop, but
   * preparing is left to the start paths.
   */
  private fun initPlayer() {
    Logger.debug("ImaPlayerController", "Initializing player")
    val userAgent = Util.getUserAgent(playerView.context, "react-native-video-player")

    val dataSourceFactory = DefaultDataSourceFactory(playerView.context, userAgent)

    // Create an ad loader to load vast and create the underlying AdsLoader
    val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()

    imaSdkSettings.language = playerView.localization!!

    adsLoader = ImaAdsLoader.Builder(playerView.context)
      .setImaSdkSettings(imaSdkSettings)
      .setVastLoadTimeoutMs(3000)
      .setAdEventListener(this)
      .setAdErrorListener(this)
      .setVideoAdPlayerCallback(this)
      .build()

    val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
      .setAdsLoaderProvider{ adsLoader }.setAdViewProvider(exoPlayerView)

    player = ExoPlayer.Builder(playerView.context)
      .setMediaSourceFactory(mediaSourceFactory)
      .build()
    player.addListener(this)
    reactContext.addLifecycleEventListener(this)
    timeBar.addListener(this)

    exoPlayerView.player = player
    adsLoader.setPlayer(player)
    player.playWhenReady = !playerView.paused
    playButton.isSelected = player.isPlaying
    muteButton.isSelected = isMuted()

    // brid streams use the plain video URI, others the session URI; the ad tag comes from adUri.
    val mediaSource = buildMediaSource(currentUriForPlayback(), playerView.adUri)

    player.setMediaItem(mediaSource)
  }

  private fun findWindowViews() {
    decorView = activity?.window?.decorView
    contentView = activity?.findViewById(android.R.id.content)
  }

  private fun isLiveContent(): Boolean {
    return player.isCurrentMediaItemLive && !player.isPlayingAd
  }

  private fun isMuted(): Boolean {
    return player.volume == 0f
  }

  private fun toggleFullscreen() {
    if (fullscreen) exitFullscreen() else enterFullscreen()
    playerView.sendFullscreenChange(fullscreen)
    fullscreenButton.isSelected = fullscreen
  }

  private fun toggleMute() {
    player.volume = if (isMuted()) 1f else 0f
    muteButton.isSelected = isMuted()
  }

  /**
   * Live content is stopped rather than only paused, so that a later start reloads at the live
   * position.
   */
  private fun pausePlayback() {
    Logger.debug("ImaPlayerController", "pause")
    pausableTimer.refresh()

    if (isLiveContent()) {
      player.stop()
    }
    playerView.sendPlayerStateChange(false)
    playButton.isSelected = false
    player.playWhenReady = false
  }

    /**
     * brid streams prepare at once and count plays; other streams wait for the info request.
     * savedPosition is cleared right away on both paths.
     */
    private fun startPlayback() {
      Logger.debug("ImaPlayerController", "play()")
      Logger.debug("ImaPlayerController", "currentVideoUri is: $currentVideoUri")


      if (!playerView.brid) {
        requestInfoAndPlay()
      } else {
        countPlay()
        useDirectUri = false
        playerView.sendPlayerStateChange(true)
        playButton.isSelected = true
        player.prepare()
        player.playWhenReady = true
      }

      savedPosition = null
    }

    /**
     * Runs on the main thread and quits the retry looper, so the remaining scheduled retries are
     * dropped.
     */
    private fun postLoadResult(videoUri: String, looper: Looper) {
      mainHandler.post {
        currentVideoUri = videoUri
        setPausedState(false, videoUri)
        looper.quit()
      }
    }

  /**
   * Does not change playWhenReady, so playback resumes only if it was already requested.
   */
  private fun seekAndPlay(position: Long) {
    player.seekTo(position)
    player.prepare()
  }

  // Releases the ads loader while the content is still within its first second
  private fun releaseAdsLoaderAtStart() {
    if (player.contentPosition < 1000) {
      adsLoader.release()
    }
  }

  private fun removePlayerView(group: ViewGroup?) {
    group?.removeView(exoPlayerView)
  }

  override fun onPlay(adMediaInfo: AdMediaInfo) {
    super.onPlay(adMediaInfo)
    setupControlsForAdStart()
  }

  /**
   * Returns the URI mode to the session URI, reports playing and starts the player.
   */
  private fun resumePlaybackInternal() {
    useDirectUri = false
    playerView.sendPlayerStateChange(true)
    playButton.isSelected = true
    player.prepare()
    player.playWhenReady = true
  }

  private fun lockLandscape() {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
  }

  @SuppressLint("SourceLockedOrientationActivity")
  private fun unlockPortrait() {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  /**
   * Like updateProgress, non-positive and unchanged values are ignored.
   */
  private fun setAdDuration(duration: Int) {
    if (duration > 0 && progressBar.max != duration) {
      progressBar.max = duration
    }
  }

  private fun currentUriForPlayback(): String? {
    return if (playerView.brid) playerView.videoUri else playerView.videoUriWithSession
  }

  /**
   * Does nothing without a saved position. Otherwise it reloads videoUri, or the session URI, or
   * an empty string, and seeks back to the saved position.
   */
  private fun reloadFromPosition(videoUri: String?) {
    val position = savedPosition ?: return

    val uri = videoUri ?: playerView.videoUriWithSession ?: ""
    val mediaSource = buildMediaSource(uri, null)

    player.setMediaItem(mediaSource)
    seekAndPlay(position)
  }
  private fun setErrorCode(code: Int) {
    errorCode = code.toString()
  }

  private fun applyIconTypeface(vararg views: FontIconView) {
    val iconTypefaceProvider = IconTypefaceProvider.create(playerView.currentPortal)
      for (view in views) {
        view.setTypefaceFor(iconTypefaceProvider)
      }
  }

  /**
   * The controls start hidden and appear once the player reaches the ready state.
   */
  private fun setupControls() {
    timeBox.setPlayPauseIcon(playButton)
    applyIconTypeface(playButton, muteButton, fullscreenButton)
  playButton.setOnClickListener { onPlayButtonClick(it) }
    muteButton.setOnClickListener { onMuteClick(it) }
    fullscreenButton.setOnClickListener { onFullscreenClick(it) }
    setControlsVisible(false)
    setTimerVisible(false)
  }

  private fun onPlayButtonClick(view: View) {
    if (player.isPlaying) pausePlayback() else startPlayback()
  }

  private fun onMuteClick(view: View) {
    toggleMute()
  }

  private fun onFullscreenClick(view: View) {
    toggleFullscreen()
  }

  /**
   * The add is posted so that it runs after the current removal and layout pass; the view fills
   * its new parent.
   */
  private fun attachPlayerView(group: ViewGroup?) {
        group?.post {
          group.addView(exoPlayerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
          playerView.requestLayout()
        }
    }

  /**
   * The id "3104" is reported as protected content and ends the check. Otherwise a true "error"
   * flag reports the video as not playable; a non-boolean value makes the cast throw.
   */
  private fun checkErrorFlags(hasId: Boolean, hasError: Boolean, info: JSONObject) {
    if (hasId) {
      val id = info.get("id").toString()
      if (id == "3104") {
        playerView.sendVideoError(id, "Video has protected content.", PlayerErrorCode.VideoHasProtectedContent.value)
        return
      }
    }
    if (hasError) {
      if (info.get("error") as Boolean) {
        playerView.sendVideoError("4234", "Video is not playable.", PlayerErrorCode.VideoNotPlayable.value)
      }
    }
  }

  private fun showSystemUi() {
    decorView?.systemUiVisibility = 0
  }

  private fun countPlay() {
    if (playCount < 1) {
      fetchBridInfo()
    }
    playCount++
  }

  /**
   * Each error batch gets its own thread, named with a random suffix from 0 to 99; the thread ends
   * when its looper quits.
   */
  private fun createHandlerThread(): Handler {
    val handlerThread = HandlerThread("HandlerThread${Random.nextInt(0,100)}").apply { start() }
    return Handler(handlerThread.looper)
  }

  /**
   * Expects a "Video" array whose first element is an object; the flags found there are passed to
   * checkErrorFlags.
   */
  private fun fetchBridInfo() {
    val request = Request.Builder().url(playerView.bridInfoUrl).build()

    FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object :
      Callback {
      override fun onResponse(call: Call, response: Response) {
        response.use {
          val resJSON = parseInfoResponse(response) ?: return
          val vidInfo = resJSON.getJSONArray("Video").get(0) as JSONObject
          val hasError = vidInfo.has("error")
          val hasId = vidInfo.has("id")

          checkErrorFlags(hasId, hasError, vidInfo)
        }
      }

      override fun onFailure(call: Call, e: IOException) {
        Logger.debug("ImaPlayerController", "e.message : ${e.message}")
        e.printStackTrace()
      }
    })
  }

  private fun stopAndSeek(position: Long) {
    player.stop()
    seekAndPlay(position)
  }

  /**
   * A null URI fails fast with IllegalStateException; the mime type comes from VideoSource.
   */
  private fun buildMediaSource(videoUri: String?, adUri: String?): MediaItem {
    if (videoUri == null) throw IllegalStateException("Video URI can't be null")

    val source = VideoSource(videoUri, adUri)

    return MediaItem.Builder()
      .setUri(source.videoUri)
      .setAdTagUri(source.adUri)
      .setMimeType(source.mimeType)
      .build()
  }

    private fun buildInfoUrl(): URL {
      return URL("${playerView.videoUriWithSession}&info=true")
    }

    /**
     * Each call adds a new random UUID, so every call yields a different session.
     */
    private fun buildSessionUri(): String? {
      return playerView.videoUri?.let { "$it&session=${UUID.randomUUID()}" }
    }

    private fun toggleController() {
      if (exoPlayerView.isControllerFullyVisible) exoPlayerView.hideController()
      else exoPlayerView.showController()
    }

    /**
     * Calls buildSessionUri again, so its session differs from any URI built earlier.
     */
    private fun buildSessionInfoUrl(): URL = URL("${buildSessionUri()}&info=true")
}
