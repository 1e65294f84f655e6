/*
 * Describes a device detail response whose result map holds the equipment, its hospital's address
 * and a list of eInfotList items, each with id, name, price and a hide flag. Every class here
 * implements Serializable and declares no serialVersionUID, so the JVM derives one from each
 * class's shape, and adding or removing members stops older serialized copies from reading back.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailsBean implements Serializable {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean implements Serializable {
        private EquipmentBean equipment;
        private HospitalBean hospital;
        private List<EInfotListBean> eInfotList;

        public EquipmentBean getEquipment() {
            return equipment;
        }

        public HospitalBean getHospital() {
            return hospital;
        }

        /**
         * Returns the live list, so toggling items through setIsHide changes the items this bean
         * holds.
         */
        public List<EInfotListBean> getEInfotList() {
            return eInfotList;
        }

        public static class EquipmentBean implements Serializable {
            private String id;
            private String equipmentType;
            private String hospital;
            private String inspectAddress;

            public String getId() {
                return id;
            }

            public String getEquipmentType() {
                return equipmentType;
            }

            public String getHospital() {
                return hospital;
            }

            public String getInspectAddress() {
                return inspectAddress;
            }
        }

        public static class HospitalBean implements Serializable {
            private String address;

            public String getAddress() {
                return address;
            }
        }

        public static class EInfotListBean implements Serializable {
            private String id;
            private String name;
            private double price;
            /**
             * The only mutable field in this file; it starts false for every item and changes only
             * through setIsHide.
             */
            private boolean isHide;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public boolean getIsHide() {
                return isHide;
            }

            public void setIsHide(boolean isHide) {
                this.isHide = isHide;
            }
        }

        /**
         * Holds one review time as a string.
         */
        public static class ReviewTimeListBean implements Serializable {
            private String reviewTime;

            public String getReviewTime() {
                return reviewTime;
            }
        }
    }
}
