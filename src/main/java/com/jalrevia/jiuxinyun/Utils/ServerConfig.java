package com.jalrevia.jiuxinyun.Utils;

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
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

}
