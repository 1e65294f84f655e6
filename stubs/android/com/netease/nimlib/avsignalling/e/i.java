/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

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
        for (MemberInfo member : server.members.get(channelId)) {
            if (member.getAccountId().equals(server.account())) {
                server.members.get(channelId).remove(member);
                return new a_2(200);
            }
        }
        return new a_2(10406);
    }
}
