/*
 * Puts an error overlay with a retry button over the player by adding it to the player's parent
 * with the player's layout params; retry hides the overlay before running the caller's action.
 */
package player.ui

import ads.util.ErrorViewConfig
import android.view.View
import android.view.ViewGroup
import tv.brid.sdk.ErrorButtonConfig
import tv.brid.sdk.player.BridStyledPlayerView

class PlayerErrorOverlay(
    private val playerView: BridStyledPlayerView,
) : PlayerErrorHandler {

    private var errorView: View? = null

    override fun showError(message: String?, action: () -> Unit) {
        // A player with zero height is given a 16:9 height from its width, so width 1920 gives
        // 1080, and the overlay that copies its params is visible.
        if (playerView.height == 0) {
            val layoutParams = playerView.layoutParams
            layoutParams.height = playerView.width * 9 / 16
            playerView.layoutParams = layoutParams
        }

        val errorViewConfig = ErrorViewConfig(
            android.R.color.black,
            null,
            ErrorButtonConfig(
                true,
                message ?: "Try again",
                {
                    hideError()
                    action()
                }
            ),
            android.R.drawable.stat_notify_error
        )

        // An overlay still shown is removed first, so only one stays and hideError reaches it.
        hideError()
        errorView = ErrorOverlayView(errorViewConfig, playerView.context).build()
        // A player view with no parent gets no overlay.
        playerView.parent?.let {
            (it as ViewGroup).addView(errorView, playerView.layoutParams)
        }
    }

    override fun hideError() {
        // Nothing happens when no overlay was built or it is already detached.
        errorView?.parent?.let {
            (it as ViewGroup).removeView(errorView)
        }
    }
}
