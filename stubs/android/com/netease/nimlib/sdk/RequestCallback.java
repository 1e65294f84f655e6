// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.RequestCallback.
// It is a stand-in: the answer of an asynchronous SDK call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code 为错误码，如 302 帐号或密码错误 */
    void onFailed(int code);

    void onException(Throwable exception);
}
