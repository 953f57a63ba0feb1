/*
 * Drives the phone live badge inside the player's time group: it shows a Live or Back to Live
 * button, hides the group's text views, and switches the badge between a white live look and a
 * grey pulsing one. Construction calls start, so btnLiveStream is bound before any other method
 * uses it. Seeks and live changes both end in showLive or showBackToLive, and showLive also moves
 * the player to the live edge.
 */
package app.live

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ads.util.DrawableIds
import ads.util.ViewIds
import core.Player2
import f4.x_2
import tv.brid.sdk.player.ui.BridPreviewTimeBar

class TimeBarLiveButton(private val player: Player2) : LiveControlStrategy {

    private var liveState = LiveState.LIVE
    /**
     * Bound by start and bound again by stop; every badge update goes to this frame.
     */
    lateinit var btnLiveStream: FrameLayout
    /**
     * The live edge, the end of the player's current window. onSeek compares against it, and
     * showLive seeks to it.
     */
    private val lastPosition get() = player.duration
    /**
     * Null when no pulse runs; only startPulse and stopPulse set it.
     */
    private var pulseAnimator: ValueAnimator? = null

    init {
        start()
    }

    override fun start() {
        // start and stop look these views up again on every call rather than caching them.
        val exoTimeViewGroup = player.getPlayerView(true).findViewById<LinearLayout>(x_2.S)
        val timeBar = player.getPlayerView(true).findViewById<BridPreviewTimeBar>(x_2.G)
        btnLiveStream = exoTimeViewGroup.findViewById<FrameLayout>(ViewIds.liveStreamFrame)
        btnLiveStream.visibility = View.VISIBLE
        // A tap returns to the edge without starting playback, because showLive gets false.
        btnLiveStream.setOnClickListener {
            showLive(false)
        }

        // Every TextView child of the time group is hidden, so only the bar and the badge stay
        // visible; stop shows them again.
        for (i in 0..exoTimeViewGroup.childCount) {
            if (exoTimeViewGroup.getChildAt(i) is TextView) {
                exoTimeViewGroup.getChildAt(i).visibility = View.GONE
            }
        }
        timeBar.visibility = View.VISIBLE


    }

    /**
     * Undoes start: it hides the badge and shows the time group, its bar and its text views again.
     */
    override fun stop() {
        val exoTimeViewGroup = player.getPlayerView(true).findViewById<LinearLayout>(x_2.S)
        val timeBar = player.getPlayerView(true).findViewById<BridPreviewTimeBar>(x_2.G)
        btnLiveStream = exoTimeViewGroup.findViewById<FrameLayout>(ViewIds.liveStreamFrame)
        btnLiveStream.visibility = View.GONE
        exoTimeViewGroup.visibility = View.VISIBLE
        timeBar.visibility = View.VISIBLE
        for (i in 0..exoTimeViewGroup.childCount) {
            if (exoTimeViewGroup.getChildAt(i) is TextView) {
                exoTimeViewGroup.getChildAt(i).visibility = View.VISIBLE
            }
        }
    }

    override fun onSeek(position: Long) {
        // A seek behind the live edge shows Back to Live. A seek to the edge returns to live and
        // resumes playback.
        if (position < lastPosition){
            // With duration 120000, a seek to 90000 lands here, while a seek to 120000 takes the
            // else branch.
            showBackToLive()
        }
        else{
            showLive(true)
        }

    }

    override fun onLiveChanged(live: Boolean) {
        // live true restores the Live look and seeks to the edge, but does not start playback.
        if (live)
            showLive(false)
        else
            showBackToLive()
    }

    /**
     * Left empty, since LiveControls forwards visibility only to other strategies.
     */
    override fun setControlsVisible(visible: Boolean) {

    }

    fun showBackToLive() {
        // Apply color filter to change the background color
        val colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        btnLiveStream.background.setColorFilter(colorFilter)

        // The indicator gets the inactive drawable, and the pulse then tints it on every frame.
        btnLiveStream.findViewById<View>(ViewIds.liveIndicator).setBackgroundResource(DrawableIds.liveIndicatorInactive)

        val textView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        textView.setTextColor(0xFF777777.toInt())
        textView.text = "Back to Live"

        startPulse(btnLiveStream)
        liveState = LiveState.LIVE
    }

    /**
     * When pause is true, play is called after the seek; when false, the player only seeks.
     */
    fun showLive(pause : Boolean) {
        // Apply color filter to change the background color
        val colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        // Multiplying by white keeps the background's own colors, which lifts the grey tint set by
        // showBackToLive.
        btnLiveStream.background.setColorFilter(colorFilter)

        btnLiveStream.findViewById<View>(ViewIds.liveIndicator).setBackgroundResource(DrawableIds.liveIndicatorActive)

        val textView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        textView.setTextColor(Color.WHITE)
        textView.text = "Live"

        liveState = LiveState.NOT_LIVE
        // lastPosition reads duration at this moment, so the seek goes to the current edge.
        player.seekTo(lastPosition)
        // Without this, the pulse listener would keep putting the inactive drawable back on the
        // indicator.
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
            // Red to grey in 1000 ms, then back again, so one red-grey-red cycle takes 2 s and
            // repeats until cancelled.
            duration = 1000 // Duration of the animation
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        pulseAnimator?.apply {

            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                btnLiveStream.findViewById<View>(ViewIds.liveIndicator).apply {
                    // Each frame sets the inactive drawable again and tints it with the current
                    // blended color.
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
        // Cancelling stops further frames, and clearing the field makes a second call do nothing.
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

}
