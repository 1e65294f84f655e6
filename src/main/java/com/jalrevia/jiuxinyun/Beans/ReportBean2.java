/*
 * Read-only record of one examination report: the patient, the exam, the doctors and the findings.
 * Every field is a String, including age and the dates, so nothing is parsed here and callers must
 * convert values they need to compare or sort.
 */
package com.jalrevia.jiuxinyun.Beans;

public class ReportBean2 {
    /**
     * The capitalised names PName and IdentityID stand as they are, and the getters getPName and
     * getIdentityID follow them; a mapper that matches keys to field names by default needs the
     * incoming keys spelt the same way.
     */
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

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public String getExamPlaceList() {
        return examPlaceList;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public String getRptDate() {
        return rptDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getRptDoctor() {
        return rptDoctor;
    }

    public String getReviewDoctor() {
        return reviewDoctor;
    }

    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    public String getExamDesc() {
        return examDesc;
    }

    public String getExamResult() {
        return examResult;
    }

    public String getExamDiagnosis() {
        return examDiagnosis;
    }
}
