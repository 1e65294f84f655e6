/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.j;

/** One call's transaction: a(code) or b(result) sets the answer, b() delivers it. */
public class j {
    private int code = 200;
    private Object result;
    private boolean done;

    public j a(int code) {
        this.code = code;
        return this;
    }

    public j b(Object result) {
        this.result = result;
        return this;
    }

    public void b() {
        done = true;
    }

    public int code() {
        return code;
    }

    public Object result() {
        return result;
    }

    public boolean isDone() {
        return done;
    }
}
