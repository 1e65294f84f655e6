/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.model;

/** How an offline invitee is told by push. */
public class SignallingPushConfig {
    private final boolean needPush;
    private final String pushTitle;
    private final String pushContent;

    public SignallingPushConfig(boolean needPush, String pushTitle, String pushContent) {
        this.needPush = needPush;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }
}
