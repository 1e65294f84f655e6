/*
 * Reply carrying an access token at resultMap.yingshi.accessToken, with status and message. The
 * outer class and both nested classes implement Serializable because Java serialization needs
 * every object in the graph to be serializable, or it throws NotSerializableException.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;

public class YingShiTokenBean implements Serializable {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean implements Serializable {
        private YingshiBean yingshi;

        public YingshiBean getYingshi() {
            return yingshi;
        }

        public static class YingshiBean implements Serializable {
            private String accessToken;

            public String getAccessToken() {
                return accessToken;
            }
        }
    }
}
