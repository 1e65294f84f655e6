/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.avsignalling.d.c;
import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Cancel an invitation: ends the signed-in account's pending invitation to the builder's account. */
public class b extends g {
    public b(c param) {
        super(param);
    }

    @Override
    public a run(e server) {
        return end(server, invitation(server.account(), param.b()));
    }
}
