/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.avsignalling.d.c;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class InviteParamBuilder {
    private final String channelId, account, requestId;
    private String customInfo;
    private boolean offlineEnabled;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public InviteParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public InviteParamBuilder offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        return this;
    }

    /**
     * The push config is dropped here and never reaches build(), whereas the SDK's builder keeps
     * it for the invitation's offline push.
     */
    public InviteParamBuilder pushConfig(SignallingPushConfig pushConfig) {
        return this;
    }

    public c build() {
        return new c(channelId, account, requestId, customInfo, offlineEnabled);
    }
}
