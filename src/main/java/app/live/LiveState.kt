/*
 * Two-valued live flag, each constant carrying an integer code, 1 or 0.
 */
package app.live

enum class LiveState(private val value : Int) {
    LIVE(1),
    NOT_LIVE(0)

}
