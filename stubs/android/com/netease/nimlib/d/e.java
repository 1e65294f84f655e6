/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.d;

import com.netease.nimlib.avsignalling.e.f;
import com.netease.nimlib.d.f.b;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The dispatcher: runs each request against the channels and pending invitations it keeps in memory and answers at
 *  once. An invitation is [channel id, from account, to account, request id]. */
public class e {
    private static final e INSTANCE = new e();

    public final Map<String, ChannelBaseInfo> channels = new HashMap<>();
    public final Map<String, ArrayList<MemberInfo>> members = new HashMap<>();
    public final Set<List<String>> invitations = new HashSet<>();
    private final List<f> sent = new ArrayList<>();

    public static e a() {
        return INSTANCE;
    }

    public synchronized void a(f request) {
        sent.add(request);
        request.answer(request.run(this));
    }

    public synchronized void a(b task) {
        sent.add(task.request());
        task.a(task.request().run(this));
    }

    /** The account the channels' members are listed under: the one signed in to IM. */
    public String account() {
        return String.valueOf(com.netease.nimlib.sdk.NIMClient.account());
    }

    /** The requests dispatched so far, oldest first. */
    public synchronized List<f> sent() {
        return new ArrayList<>(sent);
    }
}
