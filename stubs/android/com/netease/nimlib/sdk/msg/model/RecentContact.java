// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.msg.model.RecentContact.
// It is a stand-in: one recent (team) session of the signed-in account, with its tag bits.
package com.netease.nimlib.sdk.msg.model;

public class RecentContact {

    private final String contactId;
    private long tag;

    public RecentContact(String contactId, long tag) {
        this.contactId = contactId;
        this.tag = tag;
    }

    /** 会话对象 id（群 id） */
    public String getContactId() {
        return contactId;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }
}
