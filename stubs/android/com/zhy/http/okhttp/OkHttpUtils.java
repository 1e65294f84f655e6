// Stand-in replacement for okhttputils' com.zhy.http.okhttp.OkHttpUtils (not served), written from the
// app's callers: OkHttpUtils.post().url(..).addFile(..).build().execute(StringCallback). Requests go
// over okhttp3 through the client given to initClient (MyApplication passes the one with the server
// setting); without it a plain new OkHttpClient() is used.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
