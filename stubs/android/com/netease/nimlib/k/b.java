/* Stand-in for a NIM SDK internal class that SignallingServiceImpl uses (the IM signalling cloud can't be had here). */
package com.netease.nimlib.k;

import android.util.Log;

/** The SDK's log. */
public class b {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
