/*
 * Describes the detail response for one review record: a result map wrapping a review info object
 * that holds the review's brief, physical and status text, the patient's name, sex, age and
 * mobile, the equipment used and a list of rp items with names and prices. No type here implements
 * Serializable, unlike those in DeviceDetailsBean, so Java serialization of these objects throws
 * NotSerializableException.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class DevaiceListDetailsBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private ReviewInfoBean reviewInfo;

        public ReviewInfoBean getReviewInfo() {
            return reviewInfo;
        }

        public static class ReviewInfoBean {
            private String id;
            private String brief;
            private String physical;
            private String reviewStatus;
            /**
             * Review time is held as text, not as a number, so ordering by it needs parsing.
             */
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

            public String getBrief() {
                return brief;
            }

            public String getPhysical() {
                return physical;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public String getPatinfoName() {
                return patinfoName;
            }

            public String getPatinfoSex() {
                return patinfoSex;
            }

            public String getPatinfoAge() {
                return patinfoAge;
            }

            public String getPatinfoMobile() {
                return patinfoMobile;
            }

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            public List<RpListBean> getRpList() {
                return rpList;
            }

            /**
             * Repeats three fields of DeviceDetailsBean's EquipmentBean but lacks its id and is a
             * separate class, so neither type converts into the other.
             */
            public static class EquipmentInfoBean {
                private String equipmentType;
                private String hospital;
                private String inspectAddress;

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

            public static class RpListBean {
                private String name;
                /**
                 * Price is a double, so summing several items can carry binary floating-point
                 * rounding error.
                 */
                private double price;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }
            }
        }
    }
}
