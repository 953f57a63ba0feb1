/*
 * Drives a live button in the player's time bar. start finds the button, sends its clicks to
 * goLive, and hides the time-bar texts and progress bar; stop undoes that. onLiveChanged switches
 * between two looks: goLive shows a white, still "Live" button, seeks to player.duration and
 * plays; showBackToLive shows a gray "Back to Live" button with a pulsing dot. The pulse is one
 * repeating animator kept in colorAnimator. start must run before the other methods, since
 * btnLiveStream is a lateinit set there.
 */
package app.live

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ads.util.DrawableIds
import ads.util.ViewIds
import playerui.PlayerViewIds
import core.Player2
import tv.brid.sdk.player.ui.BridPreviewTimeBar

class LiveStreamButtonUi(private val player: Player2) : LiveControlStrategy {



    /**
     * Set only by start; goLive, showBackToLive and onLiveChanged read it and throw if start has
     * not run.
     */
    lateinit var btnLiveStream: FrameLayout
    private var state: LiveState = LiveState.LIVE
    /**
     * The live edge, the end of the player's current window; goLive seeks to it.
     */
    private val lastPosition get() = player.duration
    /**
     * The running pulse, or null when none runs; startPulse sets it and stopPulse cancels and
     * clears it.
     */
    private var colorAnimator: ValueAnimator? = null

    private fun onLiveClicked(view: View) {
        goLive()
    }

    override fun start() {
        val timeBar = player.getPlayerView(true).findViewById<LinearLayout>(
            PlayerViewIds.timeViewGroup
        )
        val customTimeBar = player.getPlayerView(true).findViewById<BridPreviewTimeBar>(PlayerViewIds.exo_progress)
        // The live frame is looked up inside the time-bar group, so it has to be a descendant of
        // that group.
        btnLiveStream = timeBar.findViewById(ViewIds.liveStreamFrame)
        btnLiveStream.visibility = View.VISIBLE
        btnLiveStream.setOnClickListener {
            onLiveClicked(it)
        }
        // Hide the position and duration texts while the live button is shown
        for (i in 0..timeBar.childCount) {
            if (timeBar.getChildAt(i) is TextView) {
                timeBar.getChildAt(i).visibility = View.GONE
            }
        }
        // INVISIBLE keeps the progress bar's space in the layout, where GONE would let the other
        // children move into it.
        customTimeBar.visibility = View.INVISIBLE
    }

    override fun stop() {
        // stop looks every view up again and reverses each visibility change that start made.
        val timeBar = player.getPlayerView(true).findViewById<LinearLayout>(PlayerViewIds.timeViewGroup)
        val button = timeBar.findViewById<FrameLayout>(ViewIds.liveStreamFrame)
        val customTimeBar = player.getPlayerView(true).findViewById<BridPreviewTimeBar>(PlayerViewIds.exo_progress)
        customTimeBar.visibility = View.VISIBLE
        button.visibility = View.GONE
        for (i in 0..timeBar.childCount) {
            if (timeBar.getChildAt(i) is TextView) {
                timeBar.getChildAt(i).visibility = View.VISIBLE
            }
        }
    }

    override fun onSeek(position: Long) {
            Log.d("TEST", "TEST")
    }

    /**
     * true restyles the button and jumps playback to the live edge; false only restyles it and
     * starts the pulse, without moving playback.
     */
    override fun onLiveChanged(isLive: Boolean) {
        (if (isLive) {
            goLive()
        } else {
            showBackToLive()
        })
    }

    override fun setControlsVisible(visible: Boolean) {
        TODO("Not yet implemented")
    }
    fun showBackToLive() {
        // MULTIPLY with gray darkens the background's own colors instead of painting over them.
        val filter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        btnLiveStream.background.colorFilter = filter
        btnLiveStream.findViewById<View>(ViewIds.liveDot)
            .setBackgroundResource(DrawableIds.backToLiveIndicator)

        val btnLiveTextView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        btnLiveTextView.setTextColor(0xFF777777.toInt())
        btnLiveTextView.text = "Back to Live"

        // From here the animator sets the dot's color on every frame until stopPulse cancels it.
        startPulse(btnLiveStream)
        state = LiveState.LIVE
    }

    fun goLive() {
        // Multiplying by white leaves every color unchanged, which removes the gray tint that
        // showBackToLive applied.
        val whiteFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        btnLiveStream.background.colorFilter = whiteFilter
        // The pulse must stop before the dot is reset, because its next frame would put the
        // back-to-live indicator back.
        stopPulse()
        btnLiveStream.findViewById<View>(ViewIds.liveDot)
            .setBackgroundResource(DrawableIds.liveIndicator)


        val btnLiveTextView = btnLiveStream.findViewById<TextView>(ViewIds.liveText)
        btnLiveTextView.setTextColor(Color.WHITE)
        btnLiveTextView.text = "Live"
        state = LiveState.NOT_LIVE
        // lastPosition reads player.duration at this call, so with a duration of 90000 the seek
        // goes to 90000 and playback resumes there.
        player.seekTo(lastPosition)
        player.play()
    }
    // Pulses the live dot between red and gray until stopped
    fun startPulse(btnLiveStream: View) {
        // A pulse still running is stopped first, so only one animator resets the dot.
        stopPulse()
        colorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), Color.RED, Color.GRAY).apply {
                duration = 1000L
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE

                addUpdateListener { animator ->
                    applyPulseColor(btnLiveStream, animator)
                }
                start()
            }
    }

    private fun applyPulseColor(
        btnLiveStream: View,
        animator: ValueAnimator
    ) {
        // The value is the Int color that ArgbEvaluator produced for this frame.
        val color = animator.animatedValue as Int

        val colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)

        // The indicator drawable is set again on every frame, and the filter goes on that new
        // background.
        btnLiveStream.findViewById<View>(ViewIds.liveDot)
            .also { it.setBackgroundResource(DrawableIds.backToLiveIndicator) }
            .background
            .colorFilter = colorFilter
    }
    fun stopPulse() {
        // Cancelling leaves the dot at the last frame's color; goLive replaces the drawable right
        // after.
        colorAnimator?.cancel()
        colorAnimator = null
    }
}
