/* Stand-in for Huawei HMS push (not served here): a push message, with what OneSignal's bridge reads. */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;
    private final int ttl;
    private final long sentTime;

    public RemoteMessage(String data, int ttl, long sentTime) {
        this.data = data;
        this.ttl = ttl;
        this.sentTime = sentTime;
    }

    public String getData() {
        return data;
    }

    public int getTtl() {
        return ttl;
    }

    public long getSentTime() {
        return sentTime;
    }
}
