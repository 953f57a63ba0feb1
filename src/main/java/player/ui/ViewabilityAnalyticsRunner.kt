/*
 * Runs task once the player view has stayed at least 50% visible for two unbroken seconds; any
 * check below that restarts the timing in a new child job.
 */
package player.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewabilityAnalyticsRunner(
    private val playerView: View,
    private val task: () -> Unit,
) {
    val intervalMs = 100L
    val timeoutMs = 2000L
    val threshold = 50
    private var job: Job? = null

    private fun runAnalyticJob(parentJob: Job, delayMs: Long): Job {
        return CoroutineScope(Dispatchers.Main + parentJob).launch {
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < timeoutMs) {
                val (percentVisible) = playerView.measureVisibility()
                if (percentVisible < threshold) {
                    // The replacement is launched under parentJob before cancel; cancel then makes
                    // the next delay throw, so task is not reached in this job.
                    runAnalyticJob(parentJob, intervalMs)
                    cancel()
                }
                delay(delayMs)
            }
            task()
        }
    }

    fun start() {
        job = SupervisorJob()
        runAnalyticJob(job!!, intervalMs)
    }

    fun stop() {
        // Cancelling the parent also cancels whichever child check is running.
        job?.takeIf { it.isActive }?.cancel()
    }
}
