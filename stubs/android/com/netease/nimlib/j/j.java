/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.j;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** One call's transaction, its caller's InvocationFuture: a(code) or b(result) sets the answer, b() delivers it to the
 *  callback, now or once setCallback gives one: onSuccess(result) for 200, else onFailed(code). */
public class j implements InvocationFuture<Object> {
    private int code = 200;
    private Object result;
    private boolean done;
    private RequestCallback<Object> callback;

    public j a(int code) {
        this.code = code;
        return this;
    }

    public j b(Object result) {
        this.result = result;
        return this;
    }

    public synchronized void b() {
        done = true;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<Object> callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (!done || callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
