package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;

public class YingShiTokenBean implements Serializable {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean implements Serializable {
        private YingshiBean yingshi;

        public YingshiBean getYingshi() {
            return yingshi;
        }

        public void setYingshi(YingshiBean yingshi) {
            this.yingshi = yingshi;
        }

        public static class YingshiBean implements Serializable {
            private String accessToken;

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }
        }
    }
}
