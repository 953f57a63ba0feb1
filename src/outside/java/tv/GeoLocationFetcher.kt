package tv

import kv.b_2
import kv.d_2
import kv.z_2

import tv.brid.sdk.brid_network.network.FetchData
import tv.brid.sdk.brid_network.network.NetworkModuleContainer
import tv.brid.sdk.brid_network.network.location.GeoLocation

class GeoLocationFetcher(val fetchData: FetchData?) : Task {


    /**
     * Each fetcher builds its own container.
     */
    var networkContainer: NetworkModuleContainer = NetworkModuleContainer()
        private set

    override fun call() {
        // A null player id is passed here.
        val geolocCall = networkContainer.getModel(null)
            .getGeoLocation("https://api.clarifyip.com/?key=API_KEY_PLACEHOLDERapp=1")
        geolocCall.t0(object : d_2<GeoLocation> {
            override fun a(call: b_2<GeoLocation>, response: z_2<GeoLocation>) {
                // The body is read only when e() is true; a null body then throws at !!.
                if (response.e()) {
                    fetchData?.onLocation(response.a()!!)
                }
            }

            // Failures are dropped, so fetchData gets no callback at all.
            override fun b(call: b_2<GeoLocation>, t: Throwable) {
            }
        })
    }
}
