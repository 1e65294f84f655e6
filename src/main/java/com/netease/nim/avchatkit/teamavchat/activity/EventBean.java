/*
 * Serializable pair of an int packet flag and a numberId string, set only by the constructor and
 * read back through the two getters.
 */
package com.netease.nim.avchatkit.teamavchat.activity;

import java.io.Serializable;

public class EventBean implements Serializable {

    private int packetFlag;
    private String numberId;


    public EventBean(int packetFlag, String numberId) {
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
