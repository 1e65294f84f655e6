/*
 * Holds only a status string and a message string, read through getters.
 */
package com.jalrevia.jiuxinyun.Beans;

public class LastTimeBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
