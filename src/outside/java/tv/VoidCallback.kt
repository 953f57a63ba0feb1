package tv

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fire-and-forget callback: the result of response.isSuccessful and any failure are both
 * discarded.
 */
class VoidCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        response.isSuccessful
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
