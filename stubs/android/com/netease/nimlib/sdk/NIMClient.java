// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.NIMClient.
// It is a stand-in: hands out the stand-in services. As in the SDK, the signalling service is behind a proxy that runs
// the called method and returns the transaction the method opened as the call's InvocationFuture.
package com.netease.nimlib.sdk;

import com.netease.nimlib.avsignalling.g.SignallingServiceImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class NIMClient {

    public static <T> T getService(Class<T> clazz) {
        if (clazz == SignallingService.class) {
            SignallingServiceImpl service = new SignallingServiceImpl();
            return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (proxy, method, args) -> {
                Object answer;
                try {
                    answer = method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return method.getDeclaringClass() == Object.class ? answer : service.transaction();
            }));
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
