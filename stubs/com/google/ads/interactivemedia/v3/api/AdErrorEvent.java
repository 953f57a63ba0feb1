/* Stand-in for the Google IMA SDK (ad service, not served here): an ad error event and its listener. */
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
