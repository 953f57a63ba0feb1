/*
 * Receives Huawei push token and message callbacks and passes each one unchanged to OneSignal's
 * HMS event bridge singleton, doing no handling of its own.
 */
package com.jalvetro.hms;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.notifications.bridges.OneSignalHmsEventBridge;

public class HuaweiMessageService extends HmsMessageService {
   @Override
   public void onNewToken(String token) {
      OneSignalHmsEventBridge.INSTANCE.onNewToken(this, token, null);
   }

   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      OneSignalHmsEventBridge.INSTANCE.onMessageReceived(this, remoteMessage);
   }
}
