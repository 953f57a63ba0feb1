/*
 * Retrofit declaration of the player's HTTP endpoints: channel, playlist, latest and tagged
 * listings, single videos, config, pings and geolocation. Templated paths resolve against the
 * Retrofit base URL, while @Url methods take a full address instead. Each method only builds a
 * Call, so nothing is sent until the caller enqueues or executes it.
 */
package tv

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

import tv.brid.domain.Api
import tv.brid.sdk.brid_network.network.location.GeoLocation

interface ApiService {
    /**
     * The page and item segments select a slice of the channel listing, and the trailing 0 segment
     * is fixed.
     */
    @GET("channel/{playerId}/{channelId}/{page}/{item}/0.json?type=mobsdk")
    fun getChannel(
        @Path("playerId") id: Int, @Path("channelId") guid: Int,
        @Path("page") page: Int, @Path("item") item: Int
    ): Call<Api>

    /**
     * Void drops any response body, so only the status is available to the callback.
     */
    @GET
    fun sendPing(@Url url: String?): Call<Void>

    @GET
    fun getGeoLocation(@Url url: String?): Call<GeoLocation>

    @GET("config/{playerId}.json")
    fun getConfig(@Path("playerId") id: Int): Call<Api>

    @GET("playlist/{playerId}/{playlistId}.json?type=mobsdk")
    fun getPlaylist(
        @Path("playerId") id: Int,
        @Path("playlistId") playlistId: Int
    ): Call<Api>

    @GET("latest/{playerId}/0/{page}/{item}/0.json?type=mobsdk")
    fun getLatestVideos(
        @Path("playerId") id: Int,
        @Path("page") page: Int,
        @Path("item") item: Int
    ): Call<Api>

    /**
     * Retrofit rejects a null path value with IllegalArgumentException, so both nullable page and
     * item need real values.
     */
    @GET("playlist/{playerId}/{playlistId}/{page}/{item}/0.json?type=mobsdk")
    fun getPlaylistPage(
        @Path("playerId") id: Int, @Path("playlistId") playlistId: Int,
        @Path("page") page: Int?, @Path("item") item: Int?
    ): Call<Api>

    @GET("video/{playerId}/{videoId}.json?type=mobsdk")
    fun getVideo(
        @Path("playerId") id: Int,
        @Path("videoId") videoId: Int
    ): Call<Api>

    /**
     * tagType is a free string, and Retrofit URL-encodes it before inserting it into the path.
     */
    @GET("tag/{playerId}/{tagType}/{page}/{item}/0.json?type=mobsdk")
    fun getTaggedContent(
        @Path("playerId") id: Int, @Path("tagType") tagId: String,
        @Path("page") page: Int, @Path("item") item: Int
    ): Call<Api>
}
