/*
 * One scheduled ad: video index, ad type, tags, list position and time in milliseconds.
 */
package ads.manager

data class AdSchedulerDC (val videoIndex: Int, val adType:Int, val adTagsList: List<Any>, val schedulePosition: Int?, val scheduleTime: Long?)
