/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.avsignalling.d.c;
import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;

/** Reject an invitation: ends the builder's account's pending invitation to the signed-in account. */
public class k extends g {
    public k(c param) {
        super(param);
    }

    @Override
    public a run(e server) {
        return end(server, invitation(param.b(), server.account()));
    }
}
