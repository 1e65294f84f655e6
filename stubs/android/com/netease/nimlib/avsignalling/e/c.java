/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Close a channel. */
public class c extends f {
    private final String channelId;

    public c(String channelId, boolean needNotify, String custom) {
        this.channelId = channelId;
    }

    @Override
    public a run(e server) {
        server.members.remove(channelId);
        return new a(server.channels.remove(channelId) == null ? 10404 : 200);
    }
}
