/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;

/** Query a channel with its members. */
public class j extends f {
    private final String channelId;

    public j(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public a_2 run(e_2 server) {
        return channel(server, channelId);
    }
}
