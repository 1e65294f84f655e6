/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;

/** Send a control message into a channel. */
public class d extends f {
    private final String channelId;

    public d(String channelId, String toAccount, String controlExtra) {
        this.channelId = channelId;
    }

    @Override
    public a_2 run(e_2 server) {
        return new a_2(server.channels.containsKey(channelId) ? 200 : 10404);
    }
}
