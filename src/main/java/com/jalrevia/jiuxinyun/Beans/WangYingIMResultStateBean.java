package com.jalrevia.jiuxinyun.Beans;

public class WangYingIMResultStateBean {
    private String code;
    private String tid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
