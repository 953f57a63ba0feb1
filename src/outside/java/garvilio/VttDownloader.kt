/*
 * Reads the whole body of a URL as text on the IO dispatcher. It then passes that text, or any
 * exception, to a VttCallback on the main thread. The connection is wrapped for Firebase
 * Performance monitoring. Each call launches in a new scope that nothing keeps, so the caller
 * cannot cancel a download once it has started.
 */
package garvilio

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VttDownloader {

    // Downloads in the background and reports the result on the main thread.
    fun downloadVttFile(url: String, callbackVtt: VttCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                connection.inputStream.bufferedReader().use { reader ->
                    val content = reader.readText()
                    withContext(Dispatchers.Main) {
                        callbackVtt.onSuccess(content)
                    }
                }
            } catch (e: Exception) {
                // An exception thrown inside onSuccess is also caught here, so onError can run
                // after onSuccess.
                withContext(Dispatchers.Main) {
                    callbackVtt.onError(e)
                }
            }
        }
    }
}
