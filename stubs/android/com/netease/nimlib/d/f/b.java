/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.d.f;

import com.netease.nimlib.avsignalling.e.f;
import com.netease.nimlib.d.d.a;

/** A request sent with its own response handler; by default the answer goes to the request's transaction. */
public class b {
    private final f request;

    public b(f request) {
        this.request = request;
    }

    public f request() {
        return request;
    }

    public void a(a response) {
        request.answer(response);
    }
}
