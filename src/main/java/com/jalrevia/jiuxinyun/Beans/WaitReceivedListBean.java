/*
 * Holds one response listing apply records as plain mutable data. It has an outer status and
 * message, a ResultMapBean with a total count and the record list, and one ApplyInfoListBean per
 * record. Every type only stores and returns values through getters and setters, with no
 * validation, defaults or cross-field checks, so whatever fills it decides what the values mean.
 * All three classes implement Serializable, so a filled instance can go whole through Java
 * serialization, but only if the List implementation stored in it is itself serializable.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested classes declares a serialVersionUID, so the runtime derives
 * one from each class's structure. Adding, removing or retyping a field therefore makes instances
 * serialized before the change unreadable afterwards.
 */
public class WaitReceivedListBean implements Serializable {


    /**
     * Kept as raw text and never compared to any value here, so callers must do their own success
     * or failure checks.
     */
    private String status;
    private String message;
    /**
     * Stays null until setResultMap is called, so a caller chaining getResultMap().getTotal() must
     * handle that case first.
     */
    private ResultMapBean resultMap;


    /**
     * Returns null if the status was never set, since nothing here supplies a default.
     */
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

    /**
     * Returns the same object that was stored, not a copy, so changes made through it show up in
     * this bean.
     */
    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing WaitReceivedListBean
     * instance.
     */
    public static class ResultMapBean implements Serializable {
        /**
         * Stored separately from applyInfoList, and nothing keeps the two in step. A total of 10
         * can sit beside a list of 3 entries.
         */
        private int total;
        /**
         * The fully qualified type names the nested ApplyInfoListBean declared below. The field
         * starts as null, not as an empty list.
         */
        private List<com.jalrevia.jiuxinyun.Beans.WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;

        /**
         * Reads 0 when never set, which cannot be told apart from a real count of zero.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Hands back the stored list itself, so adding or removing entries through the result
         * changes this bean.
         */
        public List<com.jalrevia.jiuxinyun.Beans.WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list also
         * appear here.
         */
        public void setApplyInfoList(List<com.jalrevia.jiuxinyun.Beans.WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
        }

        /**
         * One record in the list. Each field is independent and keeps its Java default when never
         * set: null for String, 0 for int and 0L for long.
         */
        public static class ApplyInfoListBean implements Serializable {
            private String headImage;
            private String id;
            private String applyNo;
            private String conClass;
            private String conType;
            /**
             * The status value and its name are stored separately, and nothing keeps them
             * consistent with each other.
             */
            private String conStatus;
            private String conStatusName;
            private String conObjective;
            private String conObjectiveStatus;
            /**
             * The numeric ids use int, so an unset id reads as 0 and cannot be told apart from a
             * real id of 0.
             */
            private int applyDoctorId;
            private String applyDoctorName;
            private String applyDoctorCode;
            private int applySectionId;
            private String applySectionName;
            private int applyHospitalId;
            private String applyHospitalName;
            private String applyTelephone;
            private int assignHospitalId;
            private String assignHospitalName;
            private int assignSectionId;
            private String assignSectionName;
            private int assignDoctorId;
            private String assignDoctorName;
            /**
             * This id is a String while the doctor, section and hospital ids are int, so code
             * comparing ids across them must convert types first.
             */
            private String patientId;
            private String patientCondition;
            private String patientConditionType;
            private String reasonId;
            private String reason;
            private String expectType;
            /**
             * Held as text rather than a boolean, so any string, including null or empty, is
             * accepted as is.
             */
            private String emergency;
            /**
             * The only long field, so values outside the int range fit without overflow. This
             * class fixes no unit for it.
             */
            private long inputTime;
            /**
             * An int, not a boolean. Any integer is stored unchanged, not just 0 or 1.
             */
            private int isDeleted;
            private String patientName;
            private String chiefComplaint;
            private String personalHistory;
            private String physicalExamination;
            private String sex;
            /**
             * Kept as a String, so no numeric range is enforced, and arithmetic on it needs
             * parsing first.
             */
            private String age;
            private String patientTelephone;
            private String patientIdNumber;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getApplyNo() {
                return applyNo;
            }

            public void setApplyNo(String applyNo) {
                this.applyNo = applyNo;
            }

            public String getConClass() {
                return conClass;
            }

            public void setConClass(String conClass) {
                this.conClass = conClass;
            }

            public String getConType() {
                return conType;
            }

            public void setConType(String conType) {
                this.conType = conType;
            }

            public String getConStatus() {
                return conStatus;
            }

            public void setConStatus(String conStatus) {
                this.conStatus = conStatus;
            }

            public String getConStatusName() {
                return conStatusName;
            }

            public void setConStatusName(String conStatusName) {
                this.conStatusName = conStatusName;
            }

            public String getConObjective() {
                return conObjective;
            }

            public void setConObjective(String conObjective) {
                this.conObjective = conObjective;
            }

            public String getConObjectiveStatus() {
                return conObjectiveStatus;
            }

            public void setConObjectiveStatus(String conObjectiveStatus) {
                this.conObjectiveStatus = conObjectiveStatus;
            }

            /**
             * Like the other int getters, returns the primitive 0 when the value was never set,
             * never null.
             */
            public int getApplyDoctorId() {
                return applyDoctorId;
            }

            public void setApplyDoctorId(int applyDoctorId) {
                this.applyDoctorId = applyDoctorId;
            }

            public String getApplyDoctorName() {
                return applyDoctorName;
            }

            public void setApplyDoctorName(String applyDoctorName) {
                this.applyDoctorName = applyDoctorName;
            }

            public String getApplyDoctorCode() {
                return applyDoctorCode;
            }

            public void setApplyDoctorCode(String applyDoctorCode) {
                this.applyDoctorCode = applyDoctorCode;
            }

            public int getApplySectionId() {
                return applySectionId;
            }

            public void setApplySectionId(int applySectionId) {
                this.applySectionId = applySectionId;
            }

            public String getApplySectionName() {
                return applySectionName;
            }

            public void setApplySectionName(String applySectionName) {
                this.applySectionName = applySectionName;
            }

            public int getApplyHospitalId() {
                return applyHospitalId;
            }

            public void setApplyHospitalId(int applyHospitalId) {
                this.applyHospitalId = applyHospitalId;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public void setApplyHospitalName(String applyHospitalName) {
                this.applyHospitalName = applyHospitalName;
            }

            public String getApplyTelephone() {
                return applyTelephone;
            }

            public void setApplyTelephone(String applyTelephone) {
                this.applyTelephone = applyTelephone;
            }

            public int getAssignHospitalId() {
                return assignHospitalId;
            }

            public void setAssignHospitalId(int assignHospitalId) {
                this.assignHospitalId = assignHospitalId;
            }

            public String getAssignHospitalName() {
                return assignHospitalName;
            }

            public void setAssignHospitalName(String assignHospitalName) {
                this.assignHospitalName = assignHospitalName;
            }

            public int getAssignSectionId() {
                return assignSectionId;
            }

            public void setAssignSectionId(int assignSectionId) {
                this.assignSectionId = assignSectionId;
            }

            public String getAssignSectionName() {
                return assignSectionName;
            }

            public void setAssignSectionName(String assignSectionName) {
                this.assignSectionName = assignSectionName;
            }

            public int getAssignDoctorId() {
                return assignDoctorId;
            }

            public void setAssignDoctorId(int assignDoctorId) {
                this.assignDoctorId = assignDoctorId;
            }

            public String getAssignDoctorName() {
                return assignDoctorName;
            }

            public void setAssignDoctorName(String assignDoctorName) {
                this.assignDoctorName = assignDoctorName;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getPatientCondition() {
                return patientCondition;
            }

            public void setPatientCondition(String patientCondition) {
                this.patientCondition = patientCondition;
            }

            public String getPatientConditionType() {
                return patientConditionType;
            }

            public void setPatientConditionType(String patientConditionType) {
                this.patientConditionType = patientConditionType;
            }

            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getExpectType() {
                return expectType;
            }

            public void setExpectType(String expectType) {
                this.expectType = expectType;
            }

            public String getEmergency() {
                return emergency;
            }

            public void setEmergency(String emergency) {
                this.emergency = emergency;
            }

            /**
             * Returns 0L when never set, so a caller treating this as a point in time must check
             * for zero itself.
             */
            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            /**
             * Hands back the raw int, and interpreting its values is left to the caller.
             */
            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getChiefComplaint() {
                return chiefComplaint;
            }

            public void setChiefComplaint(String chiefComplaint) {
                this.chiefComplaint = chiefComplaint;
            }

            public String getPersonalHistory() {
                return personalHistory;
            }

            public void setPersonalHistory(String personalHistory) {
                this.personalHistory = personalHistory;
            }

            public String getPhysicalExamination() {
                return physicalExamination;
            }

            public void setPhysicalExamination(String physicalExamination) {
                this.physicalExamination = physicalExamination;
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

            public String getPatientTelephone() {
                return patientTelephone;
            }

            public void setPatientTelephone(String patientTelephone) {
                this.patientTelephone = patientTelephone;
            }

            public String getPatientIdNumber() {
                return patientIdNumber;
            }

            /**
             * Like every setter in these classes, stores the argument unchanged, including null or
             * empty strings.
             */
            public void setPatientIdNumber(String patientIdNumber) {
                this.patientIdNumber = patientIdNumber;
            }
        }
    }


}
