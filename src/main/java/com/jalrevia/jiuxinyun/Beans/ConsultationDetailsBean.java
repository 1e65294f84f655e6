package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class ConsultationDetailsBean {
    private String message;
    private ResultMapBean resultMap;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private ApplyInfoBean applyInfo;
        private List<ApplyImageListBean> applyImageList;

        public ApplyInfoBean getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(ApplyInfoBean applyInfo) {
            this.applyInfo = applyInfo;
        }

        public List<ApplyImageListBean> getApplyImageList() {
            return applyImageList;
        }

        public void setApplyImageList(List<ApplyImageListBean> applyImageList) {
            this.applyImageList = applyImageList;
        }

        public static class ApplyInfoBean {
            private String patientName;
            private String sex;
            private String age;
            private String patientTelephone;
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

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getPatientTelephone() {
                return patientTelephone;
            }

            public void setPatientTelephone(String patientTelephone) {
                this.patientTelephone = patientTelephone;
            }

            public String getPatientIdNumber() {
                return patientIdNumber;
            }

            public void setPatientIdNumber(String patientIdNumber) {
                this.patientIdNumber = patientIdNumber;
            }

            public String getExpectType() {
                return expectType;
            }

            public void setExpectType(String expectType) {
                this.expectType = expectType;
            }

            public String getAssignHospitalName() {
                return assignHospitalName;
            }

            public void setAssignHospitalName(String assignHospitalName) {
                this.assignHospitalName = assignHospitalName;
            }

            public String getAssignSectionName() {
                return assignSectionName;
            }

            public void setAssignSectionName(String assignSectionName) {
                this.assignSectionName = assignSectionName;
            }

            public String getAssignDoctorName() {
                return assignDoctorName;
            }

            public void setAssignDoctorName(String assignDoctorName) {
                this.assignDoctorName = assignDoctorName;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public void setApplyHospitalName(String applyHospitalName) {
                this.applyHospitalName = applyHospitalName;
            }

            public String getApplyDoctorName() {
                return applyDoctorName;
            }

            public void setApplyDoctorName(String applyDoctorName) {
                this.applyDoctorName = applyDoctorName;
            }

            public String getApplyTelephone() {
                return applyTelephone;
            }

            public void setApplyTelephone(String applyTelephone) {
                this.applyTelephone = applyTelephone;
            }

            public String getChiefComplaint() {
                return chiefComplaint;
            }

            public void setChiefComplaint(String chiefComplaint) {
                this.chiefComplaint = chiefComplaint;
            }

            public String getPersonalHistory() {
                return personalHistory;
            }

            public void setPersonalHistory(String personalHistory) {
                this.personalHistory = personalHistory;
            }

            public String getPhysicalExamination() {
                return physicalExamination;
            }

            public void setPhysicalExamination(String physicalExamination) {
                this.physicalExamination = physicalExamination;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        public static class ApplyImageListBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
