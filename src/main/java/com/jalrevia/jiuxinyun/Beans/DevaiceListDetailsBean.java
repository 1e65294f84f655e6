package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class DevaiceListDetailsBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private ReviewInfoBean reviewInfo;

        public ReviewInfoBean getReviewInfo() {
            return reviewInfo;
        }

        public void setReviewInfo(ReviewInfoBean reviewInfo) {
            this.reviewInfo = reviewInfo;
        }

        public static class ReviewInfoBean {
            private String id;
            private String brief;
            private String physical;
            private String reviewStatus;
            private String reviewTime;
            private String patinfoName;
            private String patinfoSex;
            private String patinfoAge;
            private String patinfoMobile;
            private EquipmentInfoBean equipmentInfo;
            private List<RpListBean> rpList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getPhysical() {
                return physical;
            }

            public void setPhysical(String physical) {
                this.physical = physical;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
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

            public String getPatinfoSex() {
                return patinfoSex;
            }

            public void setPatinfoSex(String patinfoSex) {
                this.patinfoSex = patinfoSex;
            }

            public String getPatinfoAge() {
                return patinfoAge;
            }

            public void setPatinfoAge(String patinfoAge) {
                this.patinfoAge = patinfoAge;
            }

            public String getPatinfoMobile() {
                return patinfoMobile;
            }

            public void setPatinfoMobile(String patinfoMobile) {
                this.patinfoMobile = patinfoMobile;
            }

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            public void setEquipmentInfo(EquipmentInfoBean equipmentInfo) {
                this.equipmentInfo = equipmentInfo;
            }

            public List<RpListBean> getRpList() {
                return rpList;
            }

            public void setRpList(List<RpListBean> rpList) {
                this.rpList = rpList;
            }

            public static class EquipmentInfoBean {
                private String equipmentType;
                private String hospital;
                private String inspectAddress;

                public String getEquipmentType() {
                    return equipmentType;
                }

                public void setEquipmentType(String equipmentType) {
                    this.equipmentType = equipmentType;
                }

                public String getHospital() {
                    return hospital;
                }

                public void setHospital(String hospital) {
                    this.hospital = hospital;
                }

                public String getInspectAddress() {
                    return inspectAddress;
                }

                public void setInspectAddress(String inspectAddress) {
                    this.inspectAddress = inspectAddress;
                }
            }

            public static class RpListBean {
                private String name;
                private double price;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }
            }
        }
    }
}
