/*
 * Keeps the application as a static context, sets up push, the video SDK and the shared HTTP
 * client at startup, and registers a receiver for connectivity changes.
 */
package com.jalrevia.jiuxinyun;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.BroadcastReceivers.NetBroadcastReceiver;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.jalrevia.jiuxinyun.Utils.ServerConfig;
import com.videogo.openapi.EZOpenSDK;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * This is null until attachBaseContext runs. getContext and getUserBean both depend on it
     * being set.
     */
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //推送的广播接收器创建时就会读取当前用户
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        EZOpenSDK.initLib(this, "");
        // The interceptor is ServerConfig.SERVER, the same one OkhttpUtil's own client adds, so
        // requests from both clients pass through it.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(ServerConfig.SERVER).build());
        //网络变化通知 BaseActivity.netEvent
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 当前登录的用户，未登录（或已退出）时为 null
     */
    public static UserTwoBean getUserBean() {
        // No copy of the user is kept here. Each call asks SPutils.queryUserBean again.
        return SPutils.queryUserBean(context);
    }
}
