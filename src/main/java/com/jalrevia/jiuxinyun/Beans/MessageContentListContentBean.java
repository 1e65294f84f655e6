/*
 * Holds a single content string, read-only through its getter.
 */
package com.jalrevia.jiuxinyun.Beans;

public class MessageContentListContentBean {
    private String content;

    public String getContent() {
        return content;
    }
}
