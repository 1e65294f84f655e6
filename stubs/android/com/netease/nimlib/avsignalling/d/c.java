/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.d;

/** Built invitation parameters: a() channel id, d() custom info, e() offline enabled. */
public class c {
    private final String channelId, customInfo;
    private final boolean offlineEnabled;

    public c(String channelId, String customInfo, boolean offlineEnabled) {
        this.channelId = channelId;
        this.customInfo = customInfo;
        this.offlineEnabled = offlineEnabled;
    }

    public String a() {
        return channelId;
    }

    public String d() {
        return customInfo;
    }

    public boolean e() {
        return offlineEnabled;
    }
}
