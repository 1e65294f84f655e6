/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.UUID;

/** Create a channel: fails with 10405 when a channel of that name exists. */
public class e extends f {
    private final String name;

    public e(int type, String name, String custom) {
        this.name = name;
    }

    @Override
    public a run(com.netease.nimlib.d.e server) {
        for (ChannelBaseInfo info : server.channels.values()) {
            if (name != null && name.equals(info.getChannelName())) {
                return new a(10405);
            }
        }
        ChannelBaseInfo info = new ChannelBaseInfo(UUID.randomUUID().toString(), name);
        server.channels.put(info.getChannelId(), info);
        server.members.put(info.getChannelId(), new ArrayList<MemberInfo>());
        return channel(server, info.getChannelId());
    }
}
