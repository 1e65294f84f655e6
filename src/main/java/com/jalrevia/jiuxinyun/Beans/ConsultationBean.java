/*
 * Describes a consultation list response: a status and message at the top, and a result map
 * holding a list of apply-info rows. Every field is private and only read through getters, and
 * none is assigned inside the class, so unset references stay null and unset numbers stay zero.
 * The row type is also the base of the row classes in HaveAppliedListBean and MyAcceptListBean, so
 * changes here reach those lists too.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class ConsultationBean {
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
        private List<ApplyInfoListBean> applyInfoList;

        /**
         * Returns the held list itself, not a copy, so callers who add or remove rows change this
         * bean; it is null when no list was set.
         */
        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        public static class ApplyInfoListBean {
            private String id;
            private String applyNo;
            private String conStatus;
            private String patientName;
            private String sex;
            private String age;
            private String headImage;
            private String applyHospitalName;
            private String applySectionName;
            /**
             * Primitive, so an absent id reads as 0 and cannot be told apart from a real 0.
             */
            private int applyDoctorId;
            private String expectType;
            private long inputTime;

            public String getId() {
                return id;
            }

            public String getApplyNo() {
                return applyNo;
            }

            public String getConStatus() {
                return conStatus;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public String getApplySectionName() {
                return applySectionName;
            }

            public int getApplyDoctorId() {
                return applyDoctorId;
            }

            public String getExpectType() {
                return expectType;
            }

            public long getInputTime() {
                return inputTime;
            }
        }
    }
}
