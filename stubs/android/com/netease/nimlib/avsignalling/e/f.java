/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.d.d.a;
import com.netease.nimlib.d.e;
import com.netease.nimlib.j.j;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

/** Base of the signalling requests: a(callback) attaches the call's transaction, run() does the request's work. */
public abstract class f {
    private j callback;

    public void a(j callback) {
        this.callback = callback;
    }

    public abstract a run(e server);

    /** Hands the answer to the attached transaction, if any: the code on failure, else the channel. */
    public void answer(a response) {
        if (callback == null) {
            return;
        }
        if (!response.n()) {
            callback.a(response.r()).b();
        } else {
            callback.b(response instanceof com.netease.nimlib.avsignalling.f.a ? result((com.netease.nimlib.avsignalling.f.a) response) : null).b();
        }
    }

    protected Object result(com.netease.nimlib.avsignalling.f.a response) {
        return response.a();
    }

    /** Whether the account is a member of the existing channel. */
    protected static boolean member(e server, String channelId, String account) {
        for (MemberInfo member : server.members.get(channelId)) {
            if (member.getAccountId().equals(account)) {
                return true;
            }
        }
        return false;
    }

    /** 200 with the channel and its members, or 10404 when there is no such channel. */
    protected static a channel(e server, String channelId) {
        ChannelBaseInfo info = server.channels.get(channelId);
        return info == null ? new a(10404) : new com.netease.nimlib.avsignalling.f.a(info, server.members.get(channelId));
    }
}
