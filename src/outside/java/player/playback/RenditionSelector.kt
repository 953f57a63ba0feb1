/*
 * Maps the current video's source URLs to rendition labels, giving either a default label chosen
 * by source priority or a label-to-URL map. setVideo must be called first; without a video, both
 * lookups throw ValidationException.
 */
package player.playback

import java.util.HashMap
import java.util.Locale

import tv.brid.domain.Video
import validation.ValidationException

class RenditionSelector {
    private var video: Video? = null
    private val renditionLabels = mapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "1080",
        "streaming" to "AUTO"
    )

    /**
     * Uppercases with Locale.ROOT so matching does not depend on the device locale; any unmatched
     * value goes to the else branch.
     */
    fun normalizeRendition(renditionOption: String): String {
        return when (renditionOption.uppercase(Locale.ROOT)) {
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            "" -> ""
            else -> ""
        }
    }

    fun getDefaultRendition(): String {
        val source = video?.source
        if (source != null) {
            // The first non-null source wins, in the order streaming, hd, sd, ld, fhd, hsd. A null
            // source, or all fields null, falls through to the throw.
            when {
                source.streaming != null -> return renditionLabels["streaming"]!!
                source.hd != null -> return renditionLabels[""]!!
                source.sd != null -> return renditionLabels[""]!!
                source.ld != null -> return renditionLabels[""]!!
                source.fhd != null -> return renditionLabels[""]!!
                source.hsd != null -> return renditionLabels[""]!!
            }
        }
        throw ValidationException(2, "can't get rendition when video is null")
    }

    fun buildRenditionMap(): Map<String, String?> {
        video?.let {
            val map = HashMap<String, String?>()
            // AUTO maps to the literal string streaming rather than to the stream URL; a later put
            // with an equal key overwrites the earlier one.
            if (it.source?.streaming != null) map.put("AUTO", "streaming")
            if (it.source?.ld != null) map.put(normalizeRendition(""), it.source?.ld)
            if (it.source?.sd != null) map.put(normalizeRendition(""), it.source?.sd)
            if (it.source?.hd != null) map.put(normalizeRendition(""), it.source?.hd)
            if (it.source?.hsd != null) map.put(normalizeRendition(""), it.source?.hsd)
            if (it.source?.fhd != null) map.put(normalizeRendition(""), it.source?.fhd)
            // A null source yields an empty map, not an exception.
            return map.toMutableMap()
        }
        throw ValidationException(2, "can't get rendition when video is null")
    }

    fun setVideo(video: Video?) {
        this.video = video
    }


}
