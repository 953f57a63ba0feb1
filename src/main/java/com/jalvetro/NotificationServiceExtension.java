/*
 * Decides whether an incoming OneSignal push notification is shown, using two values read from the
 * React Native AsyncStorage database: a push-enabled flag and the active edition.
 * onNotificationReceived reads both and either suppresses the notification or hands it to
 * handleNotificationDisplay. That method parses the launch URL and displays the notification only
 * when the URL's top-level domain matches an allowed edition; every other path calls
 * preventDefault.
 */
package com.jalvetro;

import android.database.sqlite.SQLiteDatabase;

import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class NotificationServiceExtension implements INotificationServiceExtension {

    private static final List<String> allowedCountries = List.of(
            "rs",
            "hr",
            "ba",
            "si");

    private boolean isPushNotificationsEnabled(SQLiteDatabase sqLiteDatabase) {
        // Anything other than a stored "true" (case-insensitive) counts as disabled.
        return Boolean.parseBoolean(com.reactnativecommunity.asyncstorage.AsyncLocalStorageUtil.getItemImpl(sqLiteDatabase, "enablePushNotifications"));
    }

    private String getActiveEdition(SQLiteDatabase sqLiteDatabase) {
        return com.reactnativecommunity.asyncstorage.AsyncLocalStorageUtil.getItemImpl(sqLiteDatabase, "activeEdition");
    }

    private String getTopLevelDomain(URL url) {
        String[] urlParts = url.getHost().split("\\.");
        // Takes the last dot-separated label of the host, so "news.example.rs" yields "rs"; a host
        // without dots yields the whole host.
        return urlParts[urlParts.length - 1];
    }

    private void handleNotificationDisplay(INotificationReceivedEvent event, IDisplayableNotification notification, String activeEdition, String launchUrl) {
        // A notification without a launch URL is never displayed.
        if (launchUrl == null) {
            event.preventDefault();
        } else {
            try {
                URL url = new URL(launchUrl);
                String topLevelDomain = getTopLevelDomain(url);

                if (isAllowedForEdition(activeEdition, topLevelDomain)) {
                    notification.display();
                } else {
                    event.preventDefault();
                }
            } catch (MalformedURLException e) {
                // An unparseable launch URL is suppressed rather than shown.
                event.preventDefault();
            }
        }
    }

    // Shown only when the edition is supported and the launch URL's top-level domain matches it
    private boolean isAllowedForEdition(String activeEdition, String topLevelDomain) {
        return allowedCountries.contains(activeEdition) && Objects.equals(topLevelDomain, activeEdition);
    }

    @Override
    public void onNotificationReceived(INotificationReceivedEvent notificationReceivedEvent) {
        IDisplayableNotification notification = notificationReceivedEvent.getNotification();
        SQLiteDatabase sqLiteDatabase = com.reactnativecommunity.asyncstorage.ReactDatabaseSupplier.getInstance(notificationReceivedEvent.getContext()).get();
        boolean enablePush = isPushNotificationsEnabled(sqLiteDatabase);
        String activeEdition = getActiveEdition(sqLiteDatabase);
        if (activeEdition != null) {
            // The stored value may carry quote marks, so "\"rs\"" becomes "rs" before it is
            // compared with the domain.
            activeEdition = activeEdition.replace("\"", "");
        } else {
            // An empty edition never matches the allowed list, so a missing edition suppresses
            // every notification.
            activeEdition = "";
        }

        String launchUrl = notification.getLaunchURL();

        if (enablePush) {
            handleNotificationDisplay(notificationReceivedEvent, notification, activeEdition, launchUrl);
        } else {
            notificationReceivedEvent.preventDefault();
        }
    }
}
