package notifications;

import android.app.NotificationChannelGroup;

/**
 * Creates a notification channel group with the given id and name.
 */
public final class NotificationChannelGroupFactory {
    /**
     * NotificationChannelGroup exists only from API 26, so callers must check the version first.
     */
    public static NotificationChannelGroup createChannelGroup(
            String id,
            CharSequence name
    ) {
        return new NotificationChannelGroup(id, name);
    }
}
