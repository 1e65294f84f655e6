package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailsBean implements Serializable {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean implements Serializable {
        private EquipmentBean equipment;
        private HospitalBean hospital;
        private List<EInfotListBean> eInfotList;

        public EquipmentBean getEquipment() {
            return equipment;
        }

        public void setEquipment(EquipmentBean equipment) {
            this.equipment = equipment;
        }

        public HospitalBean getHospital() {
            return hospital;
        }

        public void setHospital(HospitalBean hospital) {
            this.hospital = hospital;
        }

        public List<EInfotListBean> getEInfotList() {
            return eInfotList;
        }

        public void setEInfotList(List<EInfotListBean> eInfotList) {
            this.eInfotList = eInfotList;
        }

        public static class EquipmentBean implements Serializable {
            private String id;
            private String equipmentType;
            private String hospital;
            private String inspectAddress;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

        public static class HospitalBean implements Serializable {
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        public static class EInfotListBean implements Serializable {
            private String id;
            private String name;
            private double price;
            private boolean isHide;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public boolean getIsHide() {
                return isHide;
            }

            public void setIsHide(boolean isHide) {
                this.isHide = isHide;
            }
        }

        public static class ReviewTimeListBean implements Serializable {
            private String reviewTime;

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }
        }
    }
}
