/*
 * Serializable value object carrying an int packet flag and up to three strings; the three
 * constructors fill four, three or two of the fields.
 */
package com.netease.nim.uikit.business.session.activity;

import java.io.Serializable;

public class EventMsgBean implements Serializable {

    private int packetFlag;
    private String numberId;
    private String theamId;
    private String userId;
    public EventMsgBean(int packetFlag, String numberId, String theamId,String userId) {
        this.packetFlag = packetFlag;
        this.numberId = numberId;
        this.theamId = theamId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Fields this constructor or the two-argument one leave out stay null, so getUserId or
     * getTheamId can return null depending on which constructor built the object.
     */
    public EventMsgBean(int packetFlag, String numberId, String theamId) {
        this.packetFlag = packetFlag;
        this.numberId = numberId;
        this.theamId = theamId;
    }

    public String getTheamId() {
        return theamId;
    }

    public EventMsgBean(int packetFlag, String numberId) {
        this.packetFlag = packetFlag;
        this.numberId = numberId;
    }

    public String getNumberId() {
        return numberId;
    }

    public int getPacketFlag() {
        return packetFlag;
    }
}
