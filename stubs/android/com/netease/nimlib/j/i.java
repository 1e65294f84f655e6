/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.j;

/** Base of the SDK's services: b() opens the transaction through which one call answers. In the SDK the caller holds
 *  that transaction as the call's InvocationFuture; here last() gives the one the latest call opened. */
public class i {
    private static j last;

    protected j b() {
        last = new j();
        return last;
    }

    public static j last() {
        return last;
    }
}
