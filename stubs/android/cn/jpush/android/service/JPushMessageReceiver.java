// Stand-in for the JPush Android client's cn.jpush.android.service.JPushMessageReceiver (the push client
// is not served): the base of the app's MyJPushMessageReceiver, which overrides nothing. Without the
// push client nothing is dispatched to it; pushes reach the app's own JPushMessageReceiver broadcasts.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
