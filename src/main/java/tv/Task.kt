/*
 * Single-method work unit, implementable as a lambda, run via call.
 */
package tv

fun interface Task {
    fun call()
}
