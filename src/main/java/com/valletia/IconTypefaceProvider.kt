package com.valletia

/**
 * The icon font of each portal. create picks the portal's font and makes it the current one, which
 * icon views inflated later start with.
 */
enum class IconTypefaceProvider {
  N1,
  NS,
  SK;

  companion object {
    private var current = N1

    fun create(portal: String?): IconTypefaceProvider {
      current = values().firstOrNull { it.name.equals(portal, ignoreCase = true) } ?: N1
      return current
    }

    fun current(): IconTypefaceProvider = current
  }
}
