/*
 * Parses the video URI and the optional ad URI, and takes an HLS or DASH MIME type from a player
 * marker in the video URI.
 */
package com.valletia

import android.net.Uri

class VideoSource(videoUri: String, adUri: String?) {
  val videoUri: Uri
  val adUri: Uri?
  val mimeType: String?

  init {
    this.videoUri = Uri.parse(videoUri)
    this.adUri = adUri?.let { Uri.parse(it) }
    this.mimeType = when {
      videoUri.contains("player=m3u8") -> "application/x-mpegURL"
      videoUri.contains("player=dash") -> "application/dash+xml"
      else -> null
    }
  }
}
