// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.msg.MsgService.
// It is a stand-in: recent sessions come from NimStandIn (team sessions opened while signed in).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {

    /**
     * 当前帐号的最近会话，最近的在前
     */
    public List<RecentContact> queryRecentContactsBlock() {
        return NimStandIn.queryRecentContacts();
    }
}
