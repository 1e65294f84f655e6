/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

/** Join a channel as the signed-in account: 10407 when already in it; answers the channel with its members. */
public class h extends f {
    private final String channelId;

    public h(String channelId, String joinExtra, long uid, boolean isNeedNotify) {
        this.channelId = channelId;
    }

    @Override
    public a run(e server) {
        a response = channel(server, channelId);
        if (response.n()) {
            if (member(server, channelId, server.account())) {
                return new a(10407);
            }
            server.members.get(channelId).add(new MemberInfo(server.account()));
        }
        return response;
    }

    @Override
    protected Object result(com.netease.nimlib.avsignalling.f.a response) {
        return new ChannelFullInfo(response.a(), response.b());
    }
}
