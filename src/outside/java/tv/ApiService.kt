package tv

import kv.b_2

import nv.f_2
import nv.s_2
import nv.y_2

import tv.brid.domain.Api
import tv.brid.sdk.brid_network.network.location.GeoLocation

interface ApiService {
    /**
     * Values fill the path placeholders, while the trailing 0 segment and type=mobsdk query stay
     * fixed.
     */
    @f_2("channel/{playerId}/{channelId}/{page}/{item}/0.json?type=mobsdk")
    fun getChannel(
        @s_2("playerId") id: Int, @s_2("channelId") guid: Int,
        @s_2("page") page: Int, @s_2("item") item: Int
    ): b_2<Api>

    /**
     * Called with a full URL as the parameter, so no path is given in the annotation.
     */
    @f_2
    fun sendPing(@y_2 url: String?): b_2<Void>

    /**
     * GeoLocationFetcher passes an absolute https URL here.
     */
    @f_2
    fun getGeoLocation(@y_2 url: String?): b_2<GeoLocation>

    @f_2("config/{playerId}.json")
    fun getConfig(@s_2("playerId") id: Int): b_2<Api>

    @f_2("playlist/{playerId}/{playlistId}.json?type=mobsdk")
    fun getPlaylist(
        @s_2("playerId") id: Int,
        @s_2("playlistId") playlistId: Int
    ): b_2<Api>

    /**
     * The segment after playerId is fixed at 0 here, where other listings put an id.
     */
    @f_2("latest/{playerId}/0/{page}/{item}/0.json?type=mobsdk")
    fun getLatestVideos(
        @s_2("playerId") id: Int,
        @s_2("page") page: Int,
        @s_2("item") item: Int
    ): b_2<Api>

    /**
     * page and item are nullable here, unlike in getChannel and getTaggedContent.
     */
    @f_2("playlist/{playerId}/{playlistId}/{page}/{item}/0.json?type=mobsdk")
    fun getPlaylistPage(
        @s_2("playerId") id: Int, @s_2("playlistId") playlistId: Int,
        @s_2("page") page: Int?, @s_2("item") item: Int?
    ): b_2<Api>

    @f_2("video/{playerId}/{videoId}.json?type=mobsdk")
    fun getVideo(
        @s_2("playerId") id: Int,
        @s_2("videoId") videoId: Int
    ): b_2<Api>

    /**
     * tagType is filled from a String tagId, not an Int.
     */
    @f_2("tag/{playerId}/{tagType}/{page}/{item}/0.json?type=mobsdk")
    fun getTaggedContent(
        @s_2("playerId") id: Int, @s_2("tagType") tagId: String,
        @s_2("page") page: Int, @s_2("item") item: Int
    ): b_2<Api>
}
