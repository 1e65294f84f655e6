/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.d;

/** Built invitation parameters: a() channel id, b() the other side's account, c() request id, d() custom info,
 *  e() offline enabled. */
public class c {
    private final String channelId, account, requestId, customInfo;
    private final boolean offlineEnabled;

    public c(String channelId, String account, String requestId, String customInfo, boolean offlineEnabled) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
        this.customInfo = customInfo;
        this.offlineEnabled = offlineEnabled;
    }

    public String a() {
        return channelId;
    }

    public String b() {
        return account;
    }

    public String c() {
        return requestId;
    }

    public String d() {
        return customInfo;
    }

    public boolean e() {
        return offlineEnabled;
    }
}
