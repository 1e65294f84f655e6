/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.d;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/** Built call parameters: a() channel type, b() account, c() request id, d() channel name, e() channel ext,
 *  f() self uid, g() offline enabled, h() custom info, i() push config. */
public class b {
    private final ChannelType type;
    private final String account, requestId, channelName, channelExt, customInfo;
    private final long selfUid;
    private final boolean offlineEnabled;
    private final SignallingPushConfig pushConfig;

    public b(ChannelType type, String account, String requestId, String channelName, String channelExt,
             long selfUid, boolean offlineEnabled, String customInfo, SignallingPushConfig pushConfig) {
        this.type = type;
        this.account = account;
        this.requestId = requestId;
        this.channelName = channelName;
        this.channelExt = channelExt;
        this.selfUid = selfUid;
        this.offlineEnabled = offlineEnabled;
        this.customInfo = customInfo;
        this.pushConfig = pushConfig;
    }

    public ChannelType a() {
        return type;
    }

    public String b() {
        return account;
    }

    public String c() {
        return requestId;
    }

    public String d() {
        return channelName;
    }

    public String e() {
        return channelExt;
    }

    public long f() {
        return selfUid;
    }

    public boolean g() {
        return offlineEnabled;
    }

    public String h() {
        return customInfo;
    }

    public SignallingPushConfig i() {
        return pushConfig;
    }
}
