/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Send a control message into a channel: to an account, 10406 unless that account is in the channel. */
public class d extends f {
    private final String channelId, toAccount;

    public d(String channelId, String toAccount, String controlExtra) {
        this.channelId = channelId;
        this.toAccount = toAccount;
    }

    @Override
    public a run(e server) {
        if (!server.channels.containsKey(channelId)) {
            return new a(10404);
        }
        return new a(toAccount == null || member(server, channelId, toAccount) ? 200 : 10406);
    }
}
