package tv.brid.sdk.brid_network.network

import android.util.Log

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.brid.domain.Api

/**
 * Callback for the Api.
 *
 * @see FetchData
 */
class ApiCallback(
    private val callback: FetchData,
    private val type: Int,
    private val token: String? = null
)  : Callback<Api> {
    companion object {
        private const val KIND_ONE   = 1
        private const val KIND_TWO   = 2
        private const val KIND_THREE = 3
        private const val KIND_FOUR  = 4
        private const val KIND_FIVE  = 5
        private const val KIND_SIX   = 6
        private const val KIND_SEVEN = 7

        fun getKindFour(): Int = KIND_FOUR

        fun getKindSix(): Int = KIND_SIX

        fun getKindThree(): Int = KIND_THREE

        fun getKindSeven(): Int = KIND_SEVEN

        fun getKindTwo(): Int = KIND_TWO

        fun getKindFive(): Int = KIND_FIVE

        fun getKindOne(): Int = KIND_ONE
    }
    /**
     * Only successful responses bring data; an error in the body wins over the data. An HTTP error
     * status is reported with the same fixed message as a transport failure.
     */
    override fun onResponse(call: Call<Api>, response: Response<Api>) {
        if (response.isSuccessful) {
            val result = response.body()


            // Check if we have an error in the result's body
            val error = result?.error
            if (error != null) {
                // An error without a type is reported with the same fixed message as a transport
                // failure.
                error.type?.let { callback.error(it) }
                    ?: callback.error("Problem in communication")
            } else{
                // No error, so let's serve our data
                callback.onResult(response.body()!!, token)
            }
        } else {
            callback.error("Problem in communication")
        }
    }

    /**
     * Network and conversion failures reach the callback only as a fixed message; the throwable is
     * just logged.
     */
    override fun onFailure(call: Call<Api>, t: Throwable) {
        callback.error("Problem in communication")
        Log.e("API_FAILURE", "Error: ", t)
    }
}
