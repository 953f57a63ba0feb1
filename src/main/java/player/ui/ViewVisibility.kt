package player.ui

import android.graphics.Rect
import android.view.View

/** Returns the visible percentage of this view, the bottom of its visible rect and its height. */
fun View.measureVisibility(): Triple<Int, Int, Int> {
    val rect = Rect()
    getLocalVisibleRect(rect)
    val height = this.height
    val clippedBottom = rect.bottom in 1..<height
    // A visible top above 0 means the top is clipped: height 200, top 50 gives 75%.
    val clippedTop = rect.top > 0
    // A negative bottom counts as nothing visible.
    val percentVisible = if (rect.bottom >= 0) {
        when {
            clippedTop -> ((height - rect.top) * 100) / height
            clippedBottom -> (rect.bottom * 100) / height
            else -> 100
        }
    } else {
        0
    }
    return Triple(percentVisible, rect.bottom, height)
}
