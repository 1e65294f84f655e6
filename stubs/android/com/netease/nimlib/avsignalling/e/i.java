/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Leave a channel: 10406 when the signed-in account is not in it. */
public class i extends f {
    private final String channelId;

    public i(String channelId, boolean needNotify, String leaveExtra) {
        this.channelId = channelId;
    }

    @Override
    public a run(e server) {
        a response = channel(server, channelId);
        if (!response.n()) {
            return response;
        }
        return new a(server.members.get(channelId).removeIf(member -> member.getAccountId().equals(server.account())) ? 200 : 10406);
    }
}
