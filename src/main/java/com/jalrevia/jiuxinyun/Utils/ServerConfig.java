/*
 * Checks the chosen server environment and supplies an OkHttp interceptor that can redirect
 * requests to a server named by a system property.
 */
package com.jalrevia.jiuxinyun.Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ServerConfig {

    public enum ServerEnv {
        TEST("t"),//测试地址
        PRE_REL("p"),//预发布地址
        REL("r");//线上地址

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }




    /**
     * 是否为测试环境
     */
    public static boolean testServer() {
        // With ServerEnvs.SERVER set to REL, this returns false.
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    /**
     * 服务器设置：系统属性 "jiuxinyun.server"（如 "http://127.0.0.1:8080"）设置时，每个请求的
     * scheme/host/port 换成该服务器，路径和参数不变；未设置时请求原样发出。
     */
    public static final Interceptor SERVER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect from
            // the next call.
            String server = System.getProperty("jiuxinyun.server");
            if (server == null) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException for a malformed value; a value without a
            // port takes the scheme's default, for example 80 for http.
            HttpUrl to = HttpUrl.get(server);
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

}
