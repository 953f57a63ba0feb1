/*
 * Retrofit call that fetches an a_2 from an absolute URL.
 */
package tv

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

import sv.a_2

interface UrlService {
    @GET
    fun getReport(@Url url: String?): Call<a_2>
}
