package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class WaitConsultationListBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private List<ApplyInfoListBean> applyInfoList;

        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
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
            private int applyDoctorId;
            private String expectType;
            private long inputTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getApplyNo() {
                return applyNo;
            }

            public void setApplyNo(String applyNo) {
                this.applyNo = applyNo;
            }

            public String getConStatus() {
                return conStatus;
            }

            public void setConStatus(String conStatus) {
                this.conStatus = conStatus;
            }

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

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public void setApplyHospitalName(String applyHospitalName) {
                this.applyHospitalName = applyHospitalName;
            }

            public String getApplySectionName() {
                return applySectionName;
            }

            public void setApplySectionName(String applySectionName) {
                this.applySectionName = applySectionName;
            }

            public int getApplyDoctorId() {
                return applyDoctorId;
            }

            public void setApplyDoctorId(int applyDoctorId) {
                this.applyDoctorId = applyDoctorId;
            }

            public String getExpectType() {
                return expectType;
            }

            public void setExpectType(String expectType) {
                this.expectType = expectType;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }
        }
    }
}
