/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;

/** Close a channel. */
public class c extends f {
    private final String channelId;

    public c(String channelId, boolean needNotify, String custom) {
        this.channelId = channelId;
    }

    @Override
    public a_2 run(e_2 server) {
        server.members.remove(channelId);
        return new a_2(server.channels.remove(channelId) == null ? 10404 : 200);
    }
}
