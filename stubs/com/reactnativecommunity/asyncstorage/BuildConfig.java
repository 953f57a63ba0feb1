/* Stand-in for the BuildConfig that AsyncStorage's Gradle build generates: its default database size (MB). */
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
    public static final long AsyncStorage_db_size = 6L;
}
