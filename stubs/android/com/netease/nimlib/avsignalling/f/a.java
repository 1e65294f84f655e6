/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.f;

import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;

/** A successful channel response: the channel and its members. */
public class a extends com.netease.nimlib.d.d.a {
    private final ChannelBaseInfo info;
    private final ArrayList<MemberInfo> members;

    public a(ChannelBaseInfo info, ArrayList<MemberInfo> members) {
        super(200);
        this.info = info;
        this.members = members;
    }

    public ChannelBaseInfo a() {
        return info;
    }

    public ArrayList<MemberInfo> b() {
        return members;
    }
}
