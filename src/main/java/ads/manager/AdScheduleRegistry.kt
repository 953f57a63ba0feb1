/*
 * A process-wide midroll schedule list, plus its size recorded after the last scheduling pass.
 */
package ads.manager

object AdScheduleRegistry {
    val schedule = object : ArrayList<AdSchedulerDC>() {}
    var lastSize = 0
}
