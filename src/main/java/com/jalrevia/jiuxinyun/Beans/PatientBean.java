/*
 * Describes a patient list response: a status, message and result map holding patient rows with
 * id, name, sex, age, id code, mobile and head image, all strings. Only the row class is
 * Serializable, so a single patient row can be serialized alone, and no class here assigns its own
 * fields.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class PatientBean {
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
        private List<PatinfoListBean> patinfoList;

        public List<PatinfoListBean> getPatinfoList() {
            // Returns the live list, null when unset.
            return patinfoList;
        }

        public static class PatinfoListBean implements Serializable {
            private String id;
            private String name;
            private String sex;
            /**
             * Age is text, so numeric checks need parsing first.
             */
            private String age;
            private String idCode;
            private String mobile;
            private String headImage;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getIdCode() {
                return idCode;
            }

            public String getMobile() {
                return mobile;
            }

            public String getHeadImage() {
                return headImage;
            }
        }
    }
}
