/*
 * Describes a home news list response: a result map holding news items, each with an id, title,
 * subtitle, numeric create time and file URL string.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class HomeNewsListBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private List<NewsListBean> newsList;

        public List<NewsListBean> getNewsList() {
            // Returns the live list, or null when none was set.
            return newsList;
        }

        public static class NewsListBean {
            private String id;
            private String title;
            private String titleSub;
            /**
             * Create time is a long, so items can be ordered numerically; it reads as 0 when
             * unset.
             */
            private long createTime;
            private String fileUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleSub() {
                return titleSub;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
