// Stand-in for the JPush Android client's cn.jpush.android.service.WakedResultReceiver (the push client
// is not served): the base of the app's MyWakedResultReceiver, which overrides nothing. There is no
// push client to wake, so it does nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
