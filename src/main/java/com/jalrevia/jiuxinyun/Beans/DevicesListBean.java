/*
 * Describes a review list response: a message and a result map holding rows that each carry review
 * status, code and time, the patient's name and image, an input time and a short equipment summary
 * of hospital and type. Nothing in the class assigns these fields, so unset ones read as null or
 * zero.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class DevicesListBean {
    private String message;
    private ResultMapBean resultMap;

    public String getMessage() {
        return message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private List<ReviewListBean> reviewList;

        public List<ReviewListBean> getReviewList() {
            return reviewList;
        }

        public static class ReviewListBean {
            private String id;
            private String reviewStatus;
            private String reviewCode;
            private String reviewTime;
            private String patinfoName;
            private String patinfoImage;
            /**
             * Review time arrives as text while input time is a long, so only the latter can be
             * compared numerically without parsing.
             */
            private long inputTime;
            private EquipmentInfoBean equipmentInfo;

            public String getId() {
                return id;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public String getReviewCode() {
                return reviewCode;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public String getPatinfoName() {
                return patinfoName;
            }

            public String getPatinfoImage() {
                return patinfoImage;
            }

            public long getInputTime() {
                return inputTime;
            }

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            /**
             * A narrower equipment view than DeviceDetailsBean's, with just hospital and type and
             * no id.
             */
            public static class EquipmentInfoBean {
                private String hospital;
                private String equipmentType;

                public String getHospital() {
                    return hospital;
                }

                public String getEquipmentType() {
                    return equipmentType;
                }
            }
        }
    }
}
