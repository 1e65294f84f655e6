package com.jalrevia.jiuxinyun.Beans;

public class ResultStateBean {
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
        private String reviewCode;

        public String getReviewCode() {
            return reviewCode;
        }

        public void setReviewCode(String reviewCode) {
            this.reviewCode = reviewCode;
        }
    }
}
