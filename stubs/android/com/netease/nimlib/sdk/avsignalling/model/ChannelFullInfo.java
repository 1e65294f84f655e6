/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.model;

import java.util.ArrayList;

/** A channel with its members. */
public class ChannelFullInfo {
    private final ChannelBaseInfo info;
    private final ArrayList<MemberInfo> members;

    public ChannelFullInfo(ChannelBaseInfo info, ArrayList<MemberInfo> members) {
        this.info = info;
        this.members = members;
    }

    public String getChannelId() {
        return info.getChannelId();
    }

    public ArrayList<MemberInfo> getMembers() {
        return members;
    }
}
