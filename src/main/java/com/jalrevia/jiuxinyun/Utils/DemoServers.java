/*
 * Picks the test or production base address from ServerConfig.testServer(), checked on every call;
 * the chat room address appends "chatroom/" to whichever one is chosen.
 */
package com.jalrevia.jiuxinyun.Utils;

/**
 * 获取不同运营环境的接口地址
 */
public class DemoServers {

    // app server地址
    private static final String API_SERVER = "https://app.netease.im/api/";

    // 测试环境 app server地址
    private static final String API_SERVER_TEST = "http://apptest.netease.im/api/";

    public static String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

    public static String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }

}
