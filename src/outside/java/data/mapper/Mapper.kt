package data.mapper

import c6.n_2

/**
 * Converts a model of type T to V using the given options.
 */
interface Mapper<T : Any, out V> {
    fun map(model: T, options: n_2): V
}
