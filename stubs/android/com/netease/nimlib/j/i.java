/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.j;

/** Base of the SDK's services: b() opens the transaction through which one call answers. NIMClient hands the service
 *  out behind a proxy that returns that transaction, transaction(), as the call's InvocationFuture. */
public class i {
    private j transaction;

    protected j b() {
        transaction = new j();
        return transaction;
    }

    /** The transaction that the latest b() opened. */
    public j transaction() {
        return transaction;
    }
}
