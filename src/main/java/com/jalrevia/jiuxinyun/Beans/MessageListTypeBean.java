/*
 * Holds a status, a message and a result map with a list of types, each carrying only a wname
 * string.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class MessageListTypeBean {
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
        private List<TypesBean> types;

        /**
         * Returns the stored list itself, or null when none was set.
         */
        public List<TypesBean> getTypes() {
            return types;
        }

        public static class TypesBean {
            private String wname;

            public String getWname() {
                return wname;
            }
        }
    }
}
