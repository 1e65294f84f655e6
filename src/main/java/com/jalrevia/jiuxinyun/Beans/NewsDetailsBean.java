/*
 * Holds a status and a result map wrapping one news object whose only field is a context string;
 * each getter returns null when unset.
 */
package com.jalrevia.jiuxinyun.Beans;

public class NewsDetailsBean {
    private String status;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public static class NewsBean {
            private String context;

            public String getContext() {
                return context;
            }
        }
    }
}
