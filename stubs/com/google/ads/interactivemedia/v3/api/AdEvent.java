/* Stand-in for the Google IMA SDK (ad service, not served here): an ad event and its listener. */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        LOADED, STARTED, TAPPED, CLICKED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
