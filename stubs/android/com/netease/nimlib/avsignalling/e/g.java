/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;
import com.netease.nimlib.avsignalling.d.c;

/** Invite an account into a channel. Answers 10404 when the channel does not exist. */
public class g extends f {
    private final c param;

    public g(c param) {
        this.param = param;
    }

    @Override
    public a_2 run(e_2 server) {
        return new a_2(server.channels.containsKey(param.a()) ? 200 : 10404);
    }
}
