// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.auth.AuthService.
// It is a stand-in: without the IM cloud, any non-empty account and token sign in; the signed-in
// account is kept in NimStandIn.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStandIn;

public class AuthService {

    /**
     * 登录；结果在主线程回调，帐号或 token 为空时 onFailed(302)
     */
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        final boolean valid = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (valid) {
            NimStandIn.setAccount(info.getAccount());
        }
        return callback -> new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                callback.onSuccess(info);
            } else {
                callback.onFailed(302);
            }
        });
    }

    public void logout() {
        NimStandIn.setAccount(null);
    }

    /**
     * 踢掉本端的客户端类型；没有别的客户端能登录这个替身，所以总是 0
     */
    public int getKickedClientType() {
        return 0;
    }
}
