/*
 * Error view built from an ErrorViewConfig, constructible only within its module.
 */
package player.ui

import ads.util.ErrorView
import ads.util.ErrorViewConfig
import android.content.Context

class ErrorOverlayView internal constructor(
    config: ErrorViewConfig,
    context: Context,
) : ErrorView(context, config)
