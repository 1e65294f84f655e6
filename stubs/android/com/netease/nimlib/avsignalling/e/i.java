/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;

/** Leave a channel: 10406 when the signed-in account is not in it. */
public class i extends f {
    private final String channelId;

    public i(String channelId, boolean needNotify, String leaveExtra) {
        this.channelId = channelId;
    }

    @Override
    public a_2 run(e_2 server) {
        a_2 response = channel(server, channelId);
        if (!response.n()) {
            return response;
        }
        return new a_2(server.members.get(channelId).removeIf(member -> member.getAccountId().equals(server.account())) ? 200 : 10406);
    }
}
