/*
 * Describes a monitoring response: a status, message and result map holding per-equipment entries,
 * each with an equipment id, a numeric last time and an equipment object. The equipment object
 * adds its own status, number, channel and user id strings plus the patient user with name, sex,
 * age, address, head image, id code and mobile. The entry, equipment and patient classes implement
 * Serializable while the outer response and result map do not, so entries can be serialized one at
 * a time.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class MonitoringListBean {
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
        private List<EquipmentPerListBean> equipmentPerList;

        public List<EquipmentPerListBean> getEquipmentPerList() {
            return equipmentPerList;
        }

        public static class EquipmentPerListBean implements Serializable {
            /**
             * The id sits on the entry, not on the nested equipment object, which has a number and
             * channel but no id field.
             */
            private String equipmentId;
            /**
             * Last time is a long and reads 0 when absent, so a missing value cannot be told apart
             * from a real zero.
             */
            private long lastTime;
            private EquipmentBean equipment;

            public String getEquipmentId() {
                return equipmentId;
            }

            public long getLastTime() {
                return lastTime;
            }

            public EquipmentBean getEquipment() {
                return equipment;
            }

            public static class EquipmentBean implements Serializable {
                /**
                 * This status belongs to the equipment and is separate from the response-level
                 * status field above.
                 */
                private String status;
                private String equipmentNumber;
                private String equipmentChannel;
                private String equipmentUserId;
                private PatientUserBean patientUser;

                public String getStatus() {
                    return status;
                }

                public String getEquipmentNumber() {
                    return equipmentNumber;
                }

                public String getEquipmentChannel() {
                    return equipmentChannel;
                }

                public String getEquipmentUserId() {
                    return equipmentUserId;
                }

                public PatientUserBean getPatientUser() {
                    return patientUser;
                }

                public static class PatientUserBean implements Serializable {
                    private String name;
                    private String sex;
                    private String age;
                    private String address;
                    private String headImage;
                    private String idCode;
                    private String mobile;

                    public String getName() {
                        return name;
                    }

                    public String getSex() {
                        return sex;
                    }

                    public String getAge() {
                        return age;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public String getHeadImage() {
                        return headImage;
                    }

                    public String getIdCode() {
                        return idCode;
                    }

                    public String getMobile() {
                        return mobile;
                    }
                }
            }
        }
    }
}
