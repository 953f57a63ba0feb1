/* Stand-in for SoLoader (React Native's native library loader, not served here): a library mapping. */
package com.facebook.soloader;

public interface ExternalSoMapping {
}
