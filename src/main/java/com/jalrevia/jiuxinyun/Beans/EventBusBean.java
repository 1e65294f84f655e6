/*
 * Carries one int flag, fixed at construction since no setter exists.
 */
package com.jalrevia.jiuxinyun.Beans;

public class EventBusBean {
    private int flag;

    public EventBusBean(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
