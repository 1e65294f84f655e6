/*
 * Models a list answer holding a status, a message and a resultMap whose sectionList carries id
 * and name pairs for each section. It has getters only, so something that writes private fields
 * directly, such as a reflective JSON mapper, fills it.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class UserConsultationDepartmentListBean {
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
        /**
         * Nothing gives this list a default, so it stays null when the answer leaves it out.
         * Callers need to check it before iterating.
         */
        private List<SectionListBean> sectionList;

        public List<SectionListBean> getSectionList() {
            return sectionList;
        }

        public static class SectionListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
