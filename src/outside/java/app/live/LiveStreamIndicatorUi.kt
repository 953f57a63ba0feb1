/*
 * Shows live status in the player view. start hides the top bar, shows the live frame and sends
 * clicks on the live button to showLive; stop reverses that. onSeek and onLiveChanged choose
 * between two states. showLive plays the live-dot Lottie animation and a one-shot go-to-live
 * animation, hides the button, seeks to player.duration and plays. showNotLive loads the not-live
 * animation, shows the button and clears the label. start must run first, because the lateinit
 * views are set there.
 */
package app.live

import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import ads.util.ViewIds
import core.Player2

class LiveStreamIndicatorUi(private val player: Player2) : LiveControlStrategy {

    /**
     * The three views are set in start; stop and the show methods throw if they run before it.
     */
    lateinit var livestreamBtn: ImageButton
    lateinit var btnLiveStream: FrameLayout
    lateinit var goToLiveAnim: LottieAnimationView
    private var state: LiveState = LiveState.LIVE
    /**
     * The live edge, the end of the player's current window.
     */
    private val lastPosition get() = player.duration

    private fun onLiveButtonClick(view: View) {
        showLive()
    }

    /**
     * Each branch cancels the running Lottie animation before loading a new one by asset file
     * name, so only one animation plays on the dot.
     */
    private fun updateLiveDot(isLive: Boolean, lottie: LottieAnimationView) {
        if (isLive) {
            lottie.cancelAnimation()
            lottie.setAnimation("live_dot.json")
            lottie.playAnimation()
            goToLiveAnim.visibility = View.VISIBLE
            livestreamBtn.visibility = View.GONE
            // A repeatCount of 0 plays the go-to-live animation once, and the listener hides it
            // when it ends.
            goToLiveAnim.repeatCount = 0
            goToLiveAnim.playAnimation()
            goToLiveAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    goToLiveAnim.visibility = View.GONE

                }

            })
        } else {
            livestreamBtn.visibility = View.VISIBLE
            lottie.cancelAnimation()
            lottie.setAnimation("not_live_icon.json")
            lottie.playAnimation()
        }
    }

    override fun start() {
        val topBar =
            player.getPlayerView(true).findViewById<ConstraintLayout>(ViewIds.topBar)

        livestreamBtn = player.getPlayerView(true).findViewById(ViewIds.exo_live_tv_btn)
        goToLiveAnim = player.getPlayerView(true).findViewById(ViewIds.go_to_live_anim)

        btnLiveStream = player.getPlayerView(true).findViewById(ViewIds.liveStreamFrameTv)
        // The top bar is also made unfocusable, so focus navigation cannot land on it while it is
        // hidden.
        topBar.visibility = View.GONE
        topBar.focusable = View.NOT_FOCUSABLE

        btnLiveStream.visibility = View.VISIBLE
        livestreamBtn.setOnClickListener {
            onLiveButtonClick(it)
        }
    }

    override fun stop() {

        val topBar =
            player.getPlayerView(true).findViewById<ConstraintLayout>(ViewIds.topBar)
        // The frame is looked up again, but livestreamBtn still comes from start.
        btnLiveStream = player.getPlayerView(true).findViewById(ViewIds.liveStreamFrameTv)
        topBar.visibility = View.VISIBLE
        topBar.focusable = View.FOCUSABLE
        btnLiveStream.visibility = View.GONE
        livestreamBtn.visibility = View.GONE
    }

    override fun onSeek(position: Long) {
        // A seek behind the live edge counts as not live; a seek to it returns to live.
        if (position < lastPosition) {
            showNotLive()
        } else {
            showLive()
        }

    }

    override fun onLiveChanged(isLive: Boolean) {
        (if (isLive) {
            showLive()
        } else {
            showNotLive()
        })
    }

    override fun setControlsVisible(visible: Boolean) {
        // The live frame is shown while the controls are hidden and hidden while they are shown.
        if (!visible) {
            btnLiveStream.visibility = View.VISIBLE
        } else {
            btnLiveStream.visibility = View.GONE
        }
    }

    @SuppressLint("ResourceAsColor")
    fun showNotLive() {
        val button = btnLiveStream.findViewById<LottieAnimationView>(ViewIds.liveDot)
        val textview = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        updateLiveDot(
            isLive = false,
            lottie = button
        )
        // In the not-live state the label is left empty rather than showing other text.
        textview.text = ""
        state = LiveState.NOT_LIVE
    }


    fun showLive() {
        val button = btnLiveStream.findViewById<LottieAnimationView>(ViewIds.liveDot)

        val textview = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        textview.text = "Live"
        updateLiveDot(
            isLive = true,
            lottie = button
        )
        state = LiveState.LIVE
        // Every showLive call, whether from a click, a seek or onLiveChanged, moves playback to
        // the current end and resumes it.
        player.seekTo(lastPosition)
        player.play()
    }
}
