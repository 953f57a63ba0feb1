package tv.brid.sdk.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import rt.ButtonFocusStyle
import xs.Defaults

/**
 * An [AppCompatImageButton] that shows a focus background while it holds focus.
 */
class ActionButton(context: Context, attributeSet: AttributeSet) : AppCompatImageButton(context, attributeSet) {

    /**
     * Uses the configured focus background when one is set, otherwise the default one;
     * the background is cleared when focus is lost.
     */
    @SuppressLint("ResourceType")
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // The style is read on every focus change, so a later change to it applies on the next
        // focus.
        val style = ButtonFocusStyle.getInstance()
        if (gainFocus) {
            // A backgroundRes of 0 counts as unset, because 0 is never a valid resource id.
            setBackgroundResource(if (style.backgroundRes != 0) style.backgroundRes else Defaults.FOCUS_BACKGROUND)
        } else {
            // Resource id 0 removes the background entirely, so an unfocused button shows none.
            setBackgroundResource(0)
        }
    }
}
