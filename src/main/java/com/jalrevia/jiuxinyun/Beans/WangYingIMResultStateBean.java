/*
 * Read-only reply holding a text code and a tid value.
 */
package com.jalrevia.jiuxinyun.Beans;

public class WangYingIMResultStateBean {
    private String code;
    private String tid;

    public String getCode() {
        return code;
    }

    public String getTid() {
        return tid;
    }
}
