/*
 * Describes the detail view of one consultation: a message plus a result map pairing one
 * apply-info record with a list of image entries. The record carries patient identity and contact
 * fields, the assigned and applying sides, and free-text clinical sections, all as strings.
 * Nothing in the class assigns any field, so each getter returns null until the fields are filled
 * from outside.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class ConsultationDetailsBean {
    private String message;
    private ResultMapBean resultMap;

    public String getMessage() {
        return message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private ApplyInfoBean applyInfo;
        private List<ApplyImageListBean> applyImageList;

        public ApplyInfoBean getApplyInfo() {
            return applyInfo;
        }

        /**
         * Returns the stored list itself; iterating it throws NullPointerException when it was
         * never set, while an empty list just yields no images.
         */
        public List<ApplyImageListBean> getApplyImageList() {
            return applyImageList;
        }

        public static class ApplyInfoBean {
            private String patientName;
            private String sex;
            /**
             * Age is kept as text, so any comparison or arithmetic needs parsing first.
             */
            private String age;
            private String patientTelephone;
            /**
             * Unlike the list row in ConsultationBean, this record carries the patient telephone
             * and ID number, so the detail bean holds more personal data than the list bean.
             */
            private String patientIdNumber;
            private String expectType;
            private String assignHospitalName;
            private String assignSectionName;
            private String assignDoctorName;
            private String applyHospitalName;
            private String applyDoctorName;
            private String applyTelephone;
            private String chiefComplaint;
            private String personalHistory;
            private String physicalExamination;
            private String reason;

            public String getPatientName() {
                return patientName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getPatientTelephone() {
                return patientTelephone;
            }

            public String getPatientIdNumber() {
                return patientIdNumber;
            }

            public String getExpectType() {
                return expectType;
            }

            public String getAssignHospitalName() {
                return assignHospitalName;
            }

            public String getAssignSectionName() {
                return assignSectionName;
            }

            public String getAssignDoctorName() {
                return assignDoctorName;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public String getApplyDoctorName() {
                return applyDoctorName;
            }

            public String getApplyTelephone() {
                return applyTelephone;
            }

            public String getChiefComplaint() {
                return chiefComplaint;
            }

            public String getPersonalHistory() {
                return personalHistory;
            }

            public String getPhysicalExamination() {
                return physicalExamination;
            }

            public String getReason() {
                return reason;
            }
        }

        public static class ApplyImageListBean {
            /**
             * Each image entry holds only one URL string and no other data.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
