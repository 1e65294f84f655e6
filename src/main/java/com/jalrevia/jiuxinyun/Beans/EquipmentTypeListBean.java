/*
 * Holds a status, a message and a result map with a list of equipment types, each an id paired
 * with a type name string; getters return stored values, null when unset.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class EquipmentTypeListBean {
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

        /**
         * Returns the held list itself, so edits by callers change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String equipmentType;

            public String getId() {
                return id;
            }

            public String getEquipmentType() {
                return equipmentType;
            }
        }
    }
}
