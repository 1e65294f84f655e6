/*
 * Holds one listener of an empty interface, stored by setListener for each row.
 */
package com.jalrevia.jiuxinyun.viewHolder;

/**
 * 系统消息条目，SystemMessageAdapter 给每条设置监听
 */
public class SystemMessageViewHolder {
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    public interface SystemMessageListener {
    }
}
