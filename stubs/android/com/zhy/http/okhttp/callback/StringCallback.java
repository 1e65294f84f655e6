// Stand-in replacement for okhttputils' com.zhy.http.okhttp.callback.StringCallback (not served), with the
// signatures the app's overrides use: onError(com.squareup.okhttp.Request, Exception) and
// onResponse(String). Both are called on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
