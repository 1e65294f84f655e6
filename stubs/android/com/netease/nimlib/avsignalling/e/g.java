/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;
import com.netease.nimlib.avsignalling.d.c;

import java.util.Arrays;
import java.util.List;

/** Invite an account into a channel: records the signed-in account's pending invitation to it. Answers 10404 when the
 *  channel does not exist. */
public class g extends f {
    protected final c param;

    public g(c param) {
        this.param = param;
    }

    @Override
    public a run(e server) {
        if (!server.channels.containsKey(param.a())) {
            return new a(10404);
        }
        server.invitations.add(invitation(server.account(), param.b()));
        return new a(200);
    }

    /** The invitation of this channel and request id from one account to another. */
    protected List<String> invitation(String from, String to) {
        return Arrays.asList(param.a(), from, to, param.c());
    }

    /** Ends a pending invitation: 10404 when the channel does not exist, 10408 when there is no such invitation. */
    protected a end(e server, List<String> invitation) {
        if (!server.channels.containsKey(param.a())) {
            return new a(10404);
        }
        return new a(server.invitations.remove(invitation) ? 200 : 10408);
    }
}
