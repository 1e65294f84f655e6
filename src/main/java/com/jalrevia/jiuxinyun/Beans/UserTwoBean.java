/*
 * Mutable user record with the session id beside the profile fields. The fragments get it from
 * MyApplication.getUserBean() and send id, deptId and type as request values. Setters take any
 * value, null included, without checks.
 */
package com.jalrevia.jiuxinyun.Beans;

public class UserTwoBean {
    /**
     * The session id sits beside the profile fields rather than in a nested object, so one object
     * carries both.
     */
    private String sessionId;
    /**
     * An int, so it reads 0 until set. Callers turn it into request text with "" + getId(), so 42
     * becomes "42".
     */
    private int id;
    private String userName;
    private String userCode;
    private String headImage;
    /**
     * userPhone and phone are two separate fields with separate accessors.
     */
    private String userPhone;
    private String deptName;
    private String inputTime;
    private String fkHospitalId;
    /**
     * Sent as the "type" request value and passed to the inspection apply screen as "typeState".
     * It is text, so compare it with equals.
     */
    private String type;
    private String fkRoleName;
    private String hospitalName;
    private String sectionName;
    private String phone;
    private String fkSectionId;
    /**
     * fkDeptId is an int with only a setter here, while deptId below is a String sent as the
     * "deptId" request value.
     */
    private int fkDeptId;
    private String deptId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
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

    public String getFkSectionId() {
        return fkSectionId;
    }

    public void setFkSectionId(String fkSectionId) {
        this.fkSectionId = fkSectionId;
    }

    public void setFkDeptId(int fkDeptId) {
        this.fkDeptId = fkDeptId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
