// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.InvocationFuture.
// It is a stand-in: the pending result of an asynchronous SDK call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
