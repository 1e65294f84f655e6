package com.jalrevia.jiuxinyun.Beans;

public class ReportBean2 {
    private String PName;
    private String sex;
    private String age;
    private String IdentityID;
    private String photoDate;
    private String examPlaceList;
    private String examMethod;
    private String rptDate;
    private String checkNumber;
    private String rptDoctor;
    private String reviewDoctor;
    private String clinicDiagnosis;
    private String examDesc;
    private String examResult;
    private String examDiagnosis;

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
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

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String IdentityID) {
        this.IdentityID = IdentityID;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public String getExamPlaceList() {
        return examPlaceList;
    }

    public void setExamPlaceList(String examPlaceList) {
        this.examPlaceList = examPlaceList;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public void setExamMethod(String examMethod) {
        this.examMethod = examMethod;
    }

    public String getRptDate() {
        return rptDate;
    }

    public void setRptDate(String rptDate) {
        this.rptDate = rptDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getRptDoctor() {
        return rptDoctor;
    }

    public void setRptDoctor(String rptDoctor) {
        this.rptDoctor = rptDoctor;
    }

    public String getReviewDoctor() {
        return reviewDoctor;
    }

    public void setReviewDoctor(String reviewDoctor) {
        this.reviewDoctor = reviewDoctor;
    }

    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public String getExamDesc() {
        return examDesc;
    }

    public void setExamDesc(String examDesc) {
        this.examDesc = examDesc;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public String getExamDiagnosis() {
        return examDiagnosis;
    }

    public void setExamDiagnosis(String examDiagnosis) {
        this.examDiagnosis = examDiagnosis;
    }
}
