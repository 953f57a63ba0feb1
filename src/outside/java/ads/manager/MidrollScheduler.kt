/*
 * Turns midroll cuepoint data into entries in AdScheduleRegistry and into player cues that call
 * the AdBreakManager. Depending on adTimeType, cuepoint numbers are read as seconds, as a fixed
 * interval or as percentages of the video. Each accepted time adds one entry per midroll tag and,
 * except at the start or end of the video, one player event.
 */
package ads.manager

import androidx.media3.exoplayer.ExoPlayer
import ads.util.PlayerUtils
import tv.brid.sdk.brid_network.domain.MidrollData

class MidrollScheduler(
    private val adProvider: AdBreakManager,
    private val videoDuration: Long, // seconds
    _player: ExoPlayer,
    private val midrolls: List<Any>,
    private val midrollData: MidrollData?
) : PlayerEventScheduler<AdBreakManager>(_player) {

    fun scheduleMidrolls() {
        PlayerUtils.log(this::class.java,"go", midrollData?.cuepoints)
        // Each call replaces the shared schedule; a null midrollData leaves it empty and lastSize
        // unchanged.
        AdScheduleRegistry.schedule.clear()

        midrollData?.apply {
            val triggerTimes: List<String> =
                if (adTimeType == "i") {
                    // The first number is both the start and the step. For example, "300" with a
                    // 1000 s video gives 300, 600 and 900.
                    // No number in the cuepoints leaves the schedule empty, as below.
                    val startTime = midrollsStrings().firstOrNull()?.toInt() ?: return
                    (startTime.toLong()..videoDuration step startTime.toLong())
                        .map { it.toString() }.apply {
                            PlayerUtils.log(MidrollScheduler::class.java,"intervals list", this.toString())
                    }
                } else if (adTimeType == "%") {
                    // Percentages become whole seconds of the duration: "25" on a 200 s video
                    // gives 50.
                    midrollsStrings().map {
                        ((videoDuration * it.toInt()) / 100).toInt().toString() }
                } else if (adTimeType == "s") {
                    // The numbers are taken as seconds unchanged; any other adTimeType schedules
                    // nothing.
                    midrollsStrings()
                } else emptyList()

            if(triggerTimes.isEmpty()) return

            // Times past the video's duration are dropped.
            triggerTimes.map {it.toInt().toLong()}.forEach { time ->
                if(time <= videoDuration){
                    // schedulePosition is the list size before adding, so entries are numbered 0,
                    // 1, 2 in the order they are inserted.
                    midrolls.forEach { tag ->
                        AdScheduleRegistry.schedule.add(
                            AdSchedulerDC(0, 1, listOf(tag), AdScheduleRegistry.schedule.size, time * 1000)
                        )
                    }
                    // Time 0 and the video's end still get schedule entries but no player event.
                    if(time.toInt() != 0 && time != videoDuration) scheduleEvent(time  *1000, adProvider)
                }
            }

            AdScheduleRegistry.lastSize = AdScheduleRegistry.schedule.size
        }

    }

    private fun Sequence<MatchResult>.values() = map { it.value }.toList()

    private fun  midrollsStrings(): List<String> {
        return Regex("[0-9]+").findAll(midrollData?.cuepoints ?: "").values()
    }
}
