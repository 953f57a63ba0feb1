/*
 * Disposes resources held per view in a tag-stored DisposableHolder; disposeAll reaches the view
 * and all descendants, disposeChildren only direct children.
 */
package view.lifecycle

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

private val holderTagKey = ViewTagIds.holder

private val flagTagKey = ViewTagIds.flag

fun View.disposeAll() {
    allViews.forEach { child ->
        child.getOrCreateHolder().disposeAll()
    }
}

fun ViewGroup.disposeChildren() {
    children.forEach { child ->
        child.getOrCreateHolder().disposeAll()
    }
}

private fun View.getOrCreateHolder(): DisposableHolder {
    // A view without a holder gets an empty one stored, so disposing it does nothing.
    var holder = getTag(holderTagKey) as DisposableHolder?
    if (holder == null) {
        holder = DisposableHolder()
        setTag(holderTagKey, holder)
    }
    return holder
}

fun View.setFlag(flag: Boolean) {
    setTag(flagTagKey, flag)
}
