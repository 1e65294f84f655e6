/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client. Both methods build a
 * Request and pass it to enqueue, which forwards OkHttp's failure and response callbacks unchanged
 * to the caller's MyNetCall.
 */
package com.jalrevia.jiuxinyun.Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步网络请求：回调在 OkHttp 的线程上，Response 未读取，由调用方读取并切回主线程
 */
public class OkhttpUtil {
    private static OkhttpUtil instance;
    /**
     * The client is built once per instance and adds the ServerConfig.SERVER interceptor to every
     * request it sends.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerConfig.SERVER).build();

    /**
     * Synchronized, so two threads calling this at the same moment cannot each create their own
     * instance.
     */
    public static synchronized OkhttpUtil getInstance() {
        if (instance == null) {
            instance = new OkhttpUtil();
        }
        return instance;
    }

    /**
     * GET，参数拼在地址后面
     */
    public void getDataAsynFromNet(String url, Map<String, String> params, MyNetCall myNetCall) {
        // HttpUrl.get throws for a malformed URL before anything is enqueued. addQueryParameter
        // encodes each key and value, so a map holding userId 5 turns the URL into url?userId=5.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), myNetCall);
    }

    /**
     * POST 表单，值为 null 的参数不发送
     */
    public void postDataAsynToNet(String url, Map<String, String> params, MyNetCall myNetCall) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped here, so a missing parameter is left out of the form instead
            // of being sent empty.
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), myNetCall);
    }

    private void enqueue(Request request, final MyNetCall myNetCall) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is passed on unread and unclosed. The success implementation has to
                // consume the body.
                myNetCall.success(call, response);
            }
        });
    }

    public interface MyNetCall {
        /**
         * This may throw IOException because OkHttp's onResponse declares it, so reading the body
         * can happen directly inside it.
         */
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
