/*
 * Read-only pair of an int result code and a text result, filled only by reflection.
 */
package com.jalrevia.jiuxinyun.Beans;

public class ReportBean {
    private int resultCode;
    private String resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }
}
