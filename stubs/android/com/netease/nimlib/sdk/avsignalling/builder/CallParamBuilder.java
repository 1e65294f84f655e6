/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.avsignalling.d.b;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/** A call: create a channel, join it, invite the account. */
public class CallParamBuilder {
    private final ChannelType channelType;
    private final String account;
    private final String requestId;
    private String channelName;
    private String channelExt;
    private long selfUid;
    private boolean offlineEnabled;
    private String customInfo;
    private SignallingPushConfig pushConfig;

    public CallParamBuilder(ChannelType channelType, String account, String requestId) {
        this.channelType = channelType;
        this.account = account;
        this.requestId = requestId;
    }

    public CallParamBuilder channelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public CallParamBuilder selfUid(long selfUid) {
        this.selfUid = selfUid;
        return this;
    }

    public b build() {
        return new b(channelType, account, requestId, channelName, channelExt, selfUid, offlineEnabled, customInfo, pushConfig);
    }
}
