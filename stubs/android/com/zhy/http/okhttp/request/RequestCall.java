// Stand-in replacement for okhttputils' com.zhy.http.okhttp.request.RequestCall (not served): sends the
// built POST asynchronously over okhttp3 and calls the StringCallback on the main thread. A failed call or
// a non-2xx answer goes to onError with an okhttp 2 Request (the type of the old callback signature).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final RequestBody body;

    public RequestCall(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onError gets this okhttp 2 request, built from the url alone with an empty body, not the
        // request actually sent, which okhttputils passes.
        final com.squareup.okhttp.Request oldRequest = new com.squareup.okhttp.Request.Builder().url(url)
                .post(com.squareup.okhttp.RequestBody.create(null, new byte[0])).build();
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(oldRequest, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final String text = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
