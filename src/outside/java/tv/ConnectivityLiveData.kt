package tv

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.lifecycle.LiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Single-instance, debounced LiveData of validated internet connectivity:
 *  - no delay on activation while internet is available
 *  - 400 ms debounce for other re-evaluations, halved while internet is available
 */
class ConnectivityLiveData private constructor(
    private val context: Context
) : LiveData<Boolean>() {

    companion object {
        @Volatile
        private var instance: ConnectivityLiveData? = null

        @JvmStatic
        fun obtain(context: Context): ConnectivityLiveData {
            // Only the application context is kept, so an Activity passed in is not retained by
            // the singleton.
            val app = context.applicationContext
            // Double-checked locking: @Volatile publishes the instance across threads, and the
            // second check inside the lock stops two threads creating two instances.
            return instance ?: synchronized(this) {
                instance ?: ConnectivityLiveData(app).also { instance = it }
            }
        }
    }

    private val debounceDelay: Duration =
        400.toDuration(DurationUnit.MILLISECONDS)

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var registered = false

    private var job: Job? = null
    /**
     * SupervisorJob keeps one failed job from cancelling the scope. The scope is never cancelled
     * and lives as long as the singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val connectedState = AtomicBoolean(false)

    init {
        // Starts false to match connectedState, so only a real change to true gets published.
        value = false
    }

    override fun onActive() {
        super.onActive()
        registerCallback()
        // Only activation uses fast, so an observer with internet sees true without waiting.
        scheduleReevaluate(fast = true)
    }

    override fun onInactive() {
        super.onInactive()
        unregisterCallback()
        // Cancelling stops a pending job from publishing after the last observer leaves.
        cancelScheduled()
    }

    private fun unregisterCallback() {
        // The registered flag keeps register and unregister paired across repeated activations.
        if (!registered) return
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (_: Exception) {
        }
        registered = false
    }

    private fun cancelScheduled() {
        job?.cancel()
        job = null
    }

    private fun hasValidatedInternet(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val caps =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun registerCallback() {
        if (registered) return
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        registered = true
    }

    /**
     * Schedule a reevaluation.
     * @param fast If true and internet is currently available, bypass debounce (0ms)
     */
    private fun scheduleReevaluate(fast: Boolean = false) {
        // Sampled now, not after the delay, so the job publishes this snapshot. For example, with
        // internet: 0 ms when fast, else 400 / 2 = 200 ms. Without internet: 400 ms.
        val hasInternet = hasValidatedInternet()
        // Cancelling the previous pending job means only the latest evaluation in a burst of
        // callbacks publishes.
        job?.cancel()

        // No delay when fast and internet is available
        val effectiveDelay = when {
            hasInternet && fast -> 0L
            hasInternet -> debounceDelay.inWholeMilliseconds / 2 // half the debounce while internet is available
            else -> debounceDelay.inWholeMilliseconds
        }
        job = scope.launch {
            delay(effectiveDelay)
            // getAndSet compares with the last published value, so repeats are not pushed to
            // observers.
            val previous = connectedState.getAndSet(hasInternet)
            if (previous != hasInternet) {
                postValue(hasInternet)
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // A new network became available; schedule a check
            scheduleReevaluate()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Only react if this is the active network
            if (network == connectivityManager.activeNetwork) {
                scheduleReevaluate()
            }
        }

        override fun onLost(network: Network) {
            // Active or not, a lost network may alter connectivity state
            scheduleReevaluate()
        }
    }
}
