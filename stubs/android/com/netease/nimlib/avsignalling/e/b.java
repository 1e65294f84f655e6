/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.avsignalling.d.c;

/** Cancel an invitation. Answers as an invitation does. */
public class b extends g {
    public b(c param) {
        super(param);
    }
}
