/*
 * Holds a response with a status string and a result map that wraps an app version object carrying
 * a single version string; nothing in these classes assigns any field.
 */
package com.jalrevia.jiuxinyun.Beans;

public class AppVersionsBean {
    private String status;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private AppVersionBean appVersion;

        public AppVersionBean getAppVersion() {
            return appVersion;
        }

        public static class AppVersionBean {
            private String version;

            public String getVersion() {
                return version;
            }
        }
    }
}
