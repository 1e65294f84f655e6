package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class DevicesListBean {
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
        private List<ReviewListBean> reviewList;

        public List<ReviewListBean> getReviewList() {
            return reviewList;
        }

        public void setReviewList(List<ReviewListBean> reviewList) {
            this.reviewList = reviewList;
        }

        public static class ReviewListBean {
            private String id;
            private String reviewStatus;
            private String reviewCode;
            private String reviewTime;
            private String patinfoName;
            private String patinfoImage;
            private long inputTime;
            private EquipmentInfoBean equipmentInfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getReviewCode() {
                return reviewCode;
            }

            public void setReviewCode(String reviewCode) {
                this.reviewCode = reviewCode;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }

            public String getPatinfoName() {
                return patinfoName;
            }

            public void setPatinfoName(String patinfoName) {
                this.patinfoName = patinfoName;
            }

            public String getPatinfoImage() {
                return patinfoImage;
            }

            public void setPatinfoImage(String patinfoImage) {
                this.patinfoImage = patinfoImage;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            public void setEquipmentInfo(EquipmentInfoBean equipmentInfo) {
                this.equipmentInfo = equipmentInfo;
            }

            public static class EquipmentInfoBean {
                private String hospital;
                private String equipmentType;

                public String getHospital() {
                    return hospital;
                }

                public void setHospital(String hospital) {
                    this.hospital = hospital;
                }

                public String getEquipmentType() {
                    return equipmentType;
                }

                public void setEquipmentType(String equipmentType) {
                    this.equipmentType = equipmentType;
                }
            }
        }
    }
}
