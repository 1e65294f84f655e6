/*
 * Describes a message list response: a status, message and result map holding groups, each with a
 * title, an int total and its own list of messages. Each message has id, title, content, a read
 * flag and creation time, all strings, and only the message class is Serializable.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class MessageListsBean {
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

    public static class ResultMapBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * Total is a separate int, not derived from the message list, so it can differ from
             * that list's size.
             */
            private int total;
            private List<MessageListBean> messageList;

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }

            public List<MessageListBean> getMessageList() {
                return messageList;
            }

            public static class MessageListBean implements Serializable {
                private String id;
                private String title;
                private String content;
                private String ifRead;
                private String creatTime;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getIfRead() {
                    return ifRead;
                }

                /**
                 * The only setter in this file, so a message's read state can be changed in place
                 * after loading; the flag is a string, not a boolean.
                 */
                public void setIfRead(String ifRead) {
                    this.ifRead = ifRead;
                }

                public String getCreatTime() {
                    return creatTime;
                }
            }
        }
    }
}
