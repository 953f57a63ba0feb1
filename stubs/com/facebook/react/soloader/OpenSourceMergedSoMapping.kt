/* Stand-in for React Native (the app's host, not served here): the mapping of merged native libraries. */
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
