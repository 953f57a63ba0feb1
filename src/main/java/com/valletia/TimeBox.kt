/*
 * Time label that moves across a given width in step with the playback position. show stores the
 * width and duration, and only when both are positive does it place the label, show it and hide
 * the linked play/pause icon. reset clears both values and switches the visibility back.
 */
package com.valletia

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import numeric.Clamping
import java.util.concurrent.TimeUnit

class TimeBox @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private var parentWidth = 0f
  private var durationMs = 0L
  private var playPauseIcon: FontIconView? = null

  private val sideOffset = resources.getDimensionPixelSize(PlayerDimenIds.dimenIdA)
  private val centerOffset = resources.getDimensionPixelSize(PlayerDimenIds.dimenIdB) / 2
  private val iconView: ImageView
  private val timeText: TextView

  init {
    inflate(context, PlayerLayoutIds.layoutIdB, this)

    iconView = findViewById(PlayerControlIds.controlIdI)
    timeText = findViewById(PlayerControlIds.controlIdJ)
  }

  private fun formatTime(timeMs: Long): String {
    // Minutes do not wrap at 60, so 3,725,000 ms gives 62 minutes and 5 seconds, shown as 62:05.
    // Padding never shortens a longer value.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60

    return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
  }

  private fun updatePosition(timeMs: Long) {
    // The left edge follows the time's fraction of the width, minus centerOffset, plus a shift
    // that falls from +sideOffset/2 at the start to −sideOffset/2 at the end. With width 1000,
    // duration 100000, time 25000, sideOffset 40 and centerOffset 20: fraction is 0.25, offset is
    // 10, and xPos is 250 − 20 + 10 = 240, then bounded to 0..1000 minus the label width.
    val fraction = timeMs.toFloat() / durationMs
    val offset = sideOffset * (0.5f - fraction)
    val parentXPos = parentWidth * fraction
    val xPos = parentXPos - centerOffset + offset
    x = Clamping.clamp(xPos, 0f, parentWidth - width)
  }

  private fun isReady() = parentWidth > 0 && durationMs > 0

  fun reset() {
    parentWidth = 0f
    durationMs = 0
    visibility = View.GONE
    playPauseIcon?.visibility = VISIBLE
  }

  fun setPlayPauseIcon(icon: FontIconView) {
    playPauseIcon = icon
  }

  fun show(positionMs: Long, width: Int, durationMs: Long) {
    parentWidth = width.toFloat()
    this.durationMs = durationMs

    if (isReady()) {
      setTimePositionMs(positionMs)

      visibility = View.VISIBLE
      playPauseIcon?.visibility = GONE
    }
  }

  fun setTimePositionMs(timeMs: Long) {
    timeText.text = formatTime(timeMs)

    updatePosition(timeMs)
  }
}
