/* Stand-in for React Native (the app's host, not served here): builds the maps a view manager exports. */
package com.facebook.react.common

object MapBuilder {
  fun <K, V> of(key: K, value: V): MutableMap<K, V> = linkedMapOf(key to value)

  fun <K, V> builder(): Builder<K, V> = Builder()

  class Builder<K, V> {
    private val map = LinkedHashMap<K, V>()

    fun put(key: K, value: V): Builder<K, V> = apply { map[key] = value }

    fun build(): MutableMap<K, V> = map
  }
}
