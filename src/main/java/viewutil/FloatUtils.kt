/*
 * Compares floats as equal when their difference is within a tolerance.
 */
package viewutil

import kotlin.math.abs

internal fun Float.almostEqual(other: Float, epsilon: Float = 1e-4f): Boolean =
    abs(this - other) <= epsilon
