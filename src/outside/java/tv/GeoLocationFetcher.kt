/*
 * Task that requests the device's geolocation asynchronously through the ApiService from its own
 * NetworkModuleContainer. On a successful response it hands the parsed GeoLocation to fetchData.
 * Non-2xx responses and transport failures are ignored, so fetchData then receives nothing.
 */
package tv

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.brid.sdk.brid_network.network.FetchData
import tv.brid.sdk.brid_network.network.NetworkModuleContainer
import tv.brid.sdk.brid_network.network.location.GeoLocation

class GeoLocationFetcher(val fetchData: FetchData?) : Task {


    /**
     * Each fetcher builds its own container, and the private setter blocks outside replacement.
     */
    var networkContainer: NetworkModuleContainer = NetworkModuleContainer()
        private set

    override fun call() {
        val geolocCall = networkContainer.getModel(null)
            .getGeoLocation("https://api.clarifyip.com/?key=API_KEY_PLACEHOLDERapp=1")
        geolocCall.enqueue(object : Callback<GeoLocation> {
            override fun onResponse(call: Call<GeoLocation>, response: Response<GeoLocation>) {
                // The body is read only on success; a null body then throws at !!.
                if (response.isSuccessful) {
                    fetchData?.onLocation(response.body()!!)
                }
            }

            // A network or parse failure is swallowed here, so no callback fires.
            override fun onFailure(call: Call<GeoLocation>, t: Throwable) {
            }
        })
    }
}
