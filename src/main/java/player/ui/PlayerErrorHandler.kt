/*
 * Contract for showing an error with a retry action, and for hiding it.
 */
package player.ui

interface PlayerErrorHandler {
    fun showError(message: String?, action: () -> Unit)
    fun hideError()
}
