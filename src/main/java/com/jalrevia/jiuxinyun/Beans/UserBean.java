package com.jalrevia.jiuxinyun.Beans;

public class UserBean {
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
        private String sessionId;
        private UserDOBean userDO;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public UserDOBean getUserDO() {
            return userDO;
        }

        public void setUserDO(UserDOBean userDO) {
            this.userDO = userDO;
        }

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
            private int fkDeptId;
            private String fkSectionId;
            private String deptId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getInputTime() {
                return inputTime;
            }

            public void setInputTime(String inputTime) {
                this.inputTime = inputTime;
            }

            public String getFkHospitalId() {
                return fkHospitalId;
            }

            public void setFkHospitalId(String fkHospitalId) {
                this.fkHospitalId = fkHospitalId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFkRoleName() {
                return fkRoleName;
            }

            public void setFkRoleName(String fkRoleName) {
                this.fkRoleName = fkRoleName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getSectionName() {
                return sectionName;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getFkDeptId() {
                return fkDeptId;
            }

            public void setFkDeptId(int fkDeptId) {
                this.fkDeptId = fkDeptId;
            }

            public String getFkSectionId() {
                return fkSectionId;
            }

            public void setFkSectionId(String fkSectionId) {
                this.fkSectionId = fkSectionId;
            }

            public String getDeptId() {
                return deptId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }
        }
    }
}
