// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.NIMClient.
// It is a stand-in: hands out the stand-in services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.avsignalling.g.SignallingServiceImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {

    public static <T> T getService(Class<T> clazz) {
        if (clazz == SignallingService.class) {
            return clazz.cast(new SignallingServiceImpl());
        }
        if (clazz == AuthService.class) {
            return clazz.cast(new AuthService());
        }
        if (clazz == MsgService.class) {
            return clazz.cast(new MsgService());
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    /**
     * 当前登录的云信帐号，未登录为 null（替身用，供信令替身取成员帐号）
     */
    public static String account() {
        return NimStandIn.getAccount();
    }
}
