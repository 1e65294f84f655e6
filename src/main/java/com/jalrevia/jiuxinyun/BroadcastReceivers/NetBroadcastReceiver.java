/*
 * Turns system connectivity broadcasts into a single connected flag and hands it to whatever
 * listener BaseActivity.netEvent holds at that moment.
 */
package com.jalrevia.jiuxinyun.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrevia.jiuxinyun.Activity.BaseActivity;

/**
 * 网络变化广播，把是否有网络通知给当前界面 BaseActivity.netEvent
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network the info is null, which counts as disconnected.
            boolean connected = info != null && info.isConnected();
            // With no listener set, the change is dropped, not queued.
            if (BaseActivity.netEvent != null) {
                BaseActivity.netEvent.onNetChange(connected);
            }
        }
    }

    public interface NetChangeListener {
        void onNetChange(boolean netMobile);
    }
}
