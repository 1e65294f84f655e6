/*
 * Reply with a status and message, plus a resultMap holding a session id and one user's profile.
 * Every class here is read-only, so only reflection fills it. The same profile fields, with the
 * session id beside them, appear as settable fields in UserTwoBean, where the mobile value has the
 * name userPhone.
 */
package com.jalrevia.jiuxinyun.Beans;

public class UserBean {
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

    /**
     * Both parts may be null; read the session id and profile only after checking getResultMap().
     */
    public static class ResultMapBean {
        private String sessionId;
        private UserDOBean userDO;

        public String getSessionId() {
            return sessionId;
        }

        public UserDOBean getUserDO() {
            return userDO;
        }

        /**
         * Profile of one user. All ids except id and fkDeptId are kept as text, so those two
         * numeric ones read 0 when absent rather than null.
         */
        public static class UserDOBean {
            private int id;
            private String userName;
            private String userCode;
            private String headImage;
            private String mobile;
            private String deptName;
            private String inputTime;
            private String fkHospitalId;
            private String type;
            private String fkRoleName;
            private String hospitalName;
            private String sectionName;
            private String phone;
            /**
             * fkDeptId is an int and deptId a String: two separate fields that this class never
             * relates.
             */
            private int fkDeptId;
            private String fkSectionId;
            private String deptId;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getMobile() {
                return mobile;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getInputTime() {
                return inputTime;
            }

            public String getFkHospitalId() {
                return fkHospitalId;
            }

            public String getType() {
                return type;
            }

            public String getFkRoleName() {
                return fkRoleName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getSectionName() {
                return sectionName;
            }

            public String getPhone() {
                return phone;
            }

            public int getFkDeptId() {
                return fkDeptId;
            }

            public String getFkSectionId() {
                return fkSectionId;
            }

            public String getDeptId() {
                return deptId;
            }
        }
    }
}
