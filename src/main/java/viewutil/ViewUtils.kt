package viewutil

import android.view.View
import android.view.ViewGroup

/** Returns the parent ViewGroup if present. */
fun View.parentGroup(): ViewGroup? = parent as? ViewGroup

/**
 * Returns the view to a neutral, visible state.
 * - Ends any pending transition on the parent container and detaches the view from it.
 * - Makes the view visible and clears its vertical translation.
 */
fun View.resetView(): View = apply {
    // With no ViewGroup parent, detaching is skipped but visibility and translation are still
    // reset.
    parentGroup()?.let { group ->
        group.endViewTransition(this)
        group.removeView(this)
    }
    visibility = View.VISIBLE
    translationY = 0f
}
