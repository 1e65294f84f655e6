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

    public void setStatus(String status) {
        this.status = status;
    }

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
        private List<EquipmentPerListBean> equipmentPerList;

        public List<EquipmentPerListBean> getEquipmentPerList() {
            return equipmentPerList;
        }

        public void setEquipmentPerList(List<EquipmentPerListBean> equipmentPerList) {
            this.equipmentPerList = equipmentPerList;
        }

        public static class EquipmentPerListBean implements Serializable {
            private String equipmentId;
            private long lastTime;
            private EquipmentBean equipment;

            public String getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public long getLastTime() {
                return lastTime;
            }

            public void setLastTime(long lastTime) {
                this.lastTime = lastTime;
            }

            public EquipmentBean getEquipment() {
                return equipment;
            }

            public void setEquipment(EquipmentBean equipment) {
                this.equipment = equipment;
            }

            public static class EquipmentBean implements Serializable {
                private String status;
                private String equipmentNumber;
                private String equipmentChannel;
                private String equipmentUserId;
                private PatientUserBean patientUser;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getEquipmentNumber() {
                    return equipmentNumber;
                }

                public void setEquipmentNumber(String equipmentNumber) {
                    this.equipmentNumber = equipmentNumber;
                }

                public String getEquipmentChannel() {
                    return equipmentChannel;
                }

                public void setEquipmentChannel(String equipmentChannel) {
                    this.equipmentChannel = equipmentChannel;
                }

                public String getEquipmentUserId() {
                    return equipmentUserId;
                }

                public void setEquipmentUserId(String equipmentUserId) {
                    this.equipmentUserId = equipmentUserId;
                }

                public PatientUserBean getPatientUser() {
                    return patientUser;
                }

                public void setPatientUser(PatientUserBean patientUser) {
                    this.patientUser = patientUser;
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

                    public void setName(String name) {
                        this.name = name;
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

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getHeadImage() {
                        return headImage;
                    }

                    public void setHeadImage(String headImage) {
                        this.headImage = headImage;
                    }

                    public String getIdCode() {
                        return idCode;
                    }

                    public void setIdCode(String idCode) {
                        this.idCode = idCode;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }
                }
            }
        }
    }
}
