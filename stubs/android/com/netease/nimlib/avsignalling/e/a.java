/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.avsignalling.e;

import com.netease.nimlib.avsignalling.d.c;

/** Accept an invitation. Answers as an invitation does. */
public class a extends g {
    public a(c param) {
        super(param);
    }
}
