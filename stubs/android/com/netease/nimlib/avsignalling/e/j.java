/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Query a channel with its members. */
public class j extends f {
    private final String channelId;

    public j(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public a run(e server) {
        return channel(server, channelId);
    }
}
