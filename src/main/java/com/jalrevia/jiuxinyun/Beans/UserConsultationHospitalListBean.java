/*
 * Models a list answer holding a status, a message and a resultMap whose hospitalList carries an
 * id and name for each hospital. It has getters only, so something that writes private fields
 * directly, such as a reflective JSON mapper, fills it.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class UserConsultationHospitalListBean {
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
        private List<HospitalListBean> hospitalList;

        public List<HospitalListBean> getHospitalList() {
            return hospitalList;
        }

        public static class HospitalListBean {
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
