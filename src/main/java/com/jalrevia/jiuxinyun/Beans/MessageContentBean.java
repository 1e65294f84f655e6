/*
 * Serializable message payload with content, type, apply id and team id strings, each set and read
 * through its own setter and getter; every field starts null.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;

public class MessageContentBean implements Serializable {
    private String content;
    /**
     * Type is free text here; nothing in this class limits which values it takes.
     */
    private String type;
    private String applyId;
    private String teamId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
