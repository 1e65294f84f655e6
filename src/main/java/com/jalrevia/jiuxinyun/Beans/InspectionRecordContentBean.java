package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class InspectionRecordContentBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private List<PatrolRecordsServiceListBean> patrolRecordsServiceList;

        public List<PatrolRecordsServiceListBean> getPatrolRecordsServiceList() {
            return patrolRecordsServiceList;
        }

        public void setPatrolRecordsServiceList(List<PatrolRecordsServiceListBean> patrolRecordsServiceList) {
            this.patrolRecordsServiceList = patrolRecordsServiceList;
        }

        public static class PatrolRecordsServiceListBean implements Serializable {
            private long eventTime;
            private long inputTime;
            private String note;
            private String urls;
            private UserBean user;

            public long getEventTime() {
                return eventTime;
            }

            public void setEventTime(long eventTime) {
                this.eventTime = eventTime;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getUrls() {
                return urls;
            }

            public void setUrls(String urls) {
                this.urls = urls;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean implements Serializable {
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
