package app.live

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import ads.util.DrawableIds
import ads.util.ViewIds
import core.Player2
import f4.x_2
import tv.brid.sdk.player.ui.BridPreviewTimeBar

/**
 * Live control on tablets for content of a minute or more. It reveals the TV control group and
 * repeats the badge and pulse logic of TimeBarLiveButton.
 */
class TvLiveButton (private val player: Player2): LiveControlStrategy {
    private var liveState = LiveState.LIVE
    /**
     * The live edge, the end of the player's current window. onSeek and showLive both use it.
     */
    private val lastPosition get() = player.duration
    private var pulseAnimator: ValueAnimator? = null
    lateinit var liveTvButton : ImageButton
    lateinit var goToLiveAnim : LottieAnimationView
    lateinit var btnLiveStream: FrameLayout
    init {
        start()
    }

    /**
     * Only binds views and shows the TV controls. Unlike the phone variant, it leaves the time
     * text alone.
     */
    override fun start() {
        val playerControls = player.getPlayerView(true).findViewById<ConstraintLayout>(ViewIds.tvControls)
        liveTvButton = player.getPlayerView(true).findViewById<ImageButton>(ViewIds.exo_live_tv_btn)
        goToLiveAnim = player.getPlayerView(true).findViewById<LottieAnimationView>(ViewIds.go_to_live_anim)
        // This is the TV badge, which the badge updates go to.
        btnLiveStream = player.getPlayerView(true).findViewById<FrameLayout>(ViewIds.liveStreamFrameTv)

        playerControls.visibility = View.VISIBLE
    }

    /**
     * Hides the TV controls that start showed and the time-group badge, and shows the time group,
     * its bar and its text views again.
     */
    override fun stop() {
        val exoTimeViewGroup = player.getPlayerView(true).findViewById<LinearLayout>(x_2.S)
        val timeBar = player.getPlayerView(true).findViewById<BridPreviewTimeBar>(x_2.G)
        player.getPlayerView(true).findViewById<ConstraintLayout>(ViewIds.tvControls).visibility = View.GONE
        exoTimeViewGroup.findViewById<FrameLayout>(ViewIds.liveStreamFrame).visibility = View.GONE
        exoTimeViewGroup.visibility = View.VISIBLE
        timeBar.visibility = View.VISIBLE
        for (i in 0..exoTimeViewGroup.childCount) {
            if (exoTimeViewGroup.getChildAt(i) is TextView) {
                exoTimeViewGroup.getChildAt(i).visibility = View.VISIBLE
            }
        }
    }

    override fun onSeek(position: Long) {
        // A seek behind the live edge shows Back to Live. Otherwise it returns to live and plays.
        if (position < lastPosition){
            showBackToLive()
        }
        else{
            showLive(true)
        }
    }

    override fun onLiveChanged(live: Boolean) {
        // A live report restores the badge without resuming playback.
        if (live)
            showLive(false)
        else
            showBackToLive()
    }

    override fun setControlsVisible(visible: Boolean) {
        TODO("Not yet implemented")
    }

    fun showBackToLive() {
        // Apply color filter to change the background color
        val colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        btnLiveStream.background.setColorFilter(colorFilter)

        btnLiveStream.findViewById<View>(ViewIds.liveIndicator).setBackgroundResource(DrawableIds.liveIndicatorInactive)

        val textView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        textView.setTextColor(0xFF777777.toInt())
        textView.text = "Back to Live"

        startPulse(btnLiveStream)
        liveState = LiveState.LIVE
    }

    fun showLive(pause : Boolean) {
        // Apply color filter to change the background color
        val colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        btnLiveStream.background.setColorFilter(colorFilter)

        btnLiveStream.findViewById<View>(ViewIds.liveIndicator).setBackgroundResource(DrawableIds.liveIndicatorActive)

        val textView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        textView.setTextColor(Color.WHITE)
        textView.text = "Live"

        // Seeks back first, stops the pulse, then plays only when pause is true.
        liveState = LiveState.NOT_LIVE
        player.seekTo(lastPosition)
        stopPulse()
        if (pause)
            player.play()
    }

    fun startPulse(btnLiveStream: View) {
        // A pulse still running is stopped first, so only one animator tints the indicator.
        stopPulse()
        pulseAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.RED,
            Color.GRAY // Target color
        ).apply {
            // A 1000 ms sweep from red to grey, reversed each time, gives a 2-second pulse until
            // stopPulse.
            duration = 1000 // Duration of the animation
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        pulseAnimator?.apply {

            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                btnLiveStream.findViewById<View>(ViewIds.liveIndicator).apply {
                    // The inactive drawable is reapplied every frame so the tint lands on a fresh
                    // background.
                    setBackgroundResource(DrawableIds.liveIndicatorInactive)
                    background.setColorFilter(
                        colorFilter
                    )
                }
            }
        }

        pulseAnimator?.start()
    }

    fun stopPulse() {
        // Cancelling stops the infinite animation. Nulling the field makes repeated calls
        // harmless.
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

}
