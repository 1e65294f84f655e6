/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.d.d;

/** A response: r() is its code, n() tells success (200). */
public class a {
    private final int code;

    public a(int code) {
        this.code = code;
    }

    public boolean n() {
        return code == 200;
    }

    public int r() {
        return code;
    }
}
