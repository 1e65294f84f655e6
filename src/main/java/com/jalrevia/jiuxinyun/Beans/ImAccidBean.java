/*
 * Holds an int code and an info object pairing an accid string with a token string; the code reads
 * 0 when unset.
 */
package com.jalrevia.jiuxinyun.Beans;

public class ImAccidBean {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }
}
