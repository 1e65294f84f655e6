/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.j;

/** Base of the SDK's services: b() opens the transaction through which one call answers. */
public class i {
    protected j b() {
        return new j();
    }
}
