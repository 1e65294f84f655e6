// Stand-in for the JPush Android client's cn.jpush.android.api.JPushInterface (the push client and its
// cloud can't be had here). It keeps the state the app sets: init(Context) has nothing to start,
// setAlias stores this device's alias (getAlias() reads it back; "" after logout) and answers
// gotResult(0, alias, null) on the main thread. The constants are the custom-message broadcast action
// and its extra, which the app's JPushMessageReceiver handles; a push is such a broadcast sent to it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    static String alias;

    public static void init(Context ctx) {
    }

    public static void setAlias(Context ctx, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    /** The alias last set for this device (null before any setAlias). */
    public static String getAlias() {
        return alias;
    }
}
