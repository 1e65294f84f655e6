/*
 * Holds only a status string and a message string, exposed through getters.
 */
package com.jalrevia.jiuxinyun.Beans;

public class MessageSuccessBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
