/*
 * Reply to a state change: a status text, a message and an optional review code under resultMap.
 * The review-list fragment treats only status "1" as success and shows the message either way.
 */
package com.jalrevia.jiuxinyun.Beans;

public class ResultStateBean {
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

    public static class ResultMapBean {
        private String reviewCode;

        public String getReviewCode() {
            return reviewCode;
        }
    }
}
