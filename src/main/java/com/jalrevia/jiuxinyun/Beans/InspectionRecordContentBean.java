/*
 * Describes a response whose result map holds patrol record entries, each with event and input
 * times, a note, a urls string and the user it concerns with personal details. Only the entry and
 * user classes implement Serializable, so a single record with its user can be serialized on its
 * own, while the outer response and result map cannot.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class InspectionRecordContentBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private List<PatrolRecordsServiceListBean> patrolRecordsServiceList;

        public List<PatrolRecordsServiceListBean> getPatrolRecordsServiceList() {
            return patrolRecordsServiceList;
        }

        public static class PatrolRecordsServiceListBean implements Serializable {
            private long eventTime;
            private long inputTime;
            private String note;
            /**
             * All links share one string field rather than a list, and this class offers no way to
             * read them one by one.
             */
            private String urls;
            private UserBean user;

            public long getEventTime() {
                return eventTime;
            }

            public long getInputTime() {
                return inputTime;
            }

            public String getNote() {
                return note;
            }

            public String getUrls() {
                return urls;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Same seven fields as MonitoringListBean's PatientUserBean, but a separate class, so
             * neither can stand in for the other.
             */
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
