// Not a NetEase class: in-memory state of the IM stand-in (com.netease.nimlib.sdk.*), since the IM
// cloud can't be had. It is a stand-in: the signed-in account and, per account, the team sessions
// opened while it was signed in.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimStandIn {

    /** 当前登录的云信帐号，未登录为 null */
    private static String account;
    /** 帐号 -> (群 id -> 最近联系人)，按打开先后排列 */
    private static final Map<String, LinkedHashMap<String, RecentContact>> recentContacts = new HashMap<>();

    private NimStandIn() {
    }

    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized void setAccount(String account) {
        NimStandIn.account = account;
    }

    /**
     * 记录当前帐号打开了群 tid 的会话（未登录时不记录）
     */
    public static synchronized void openTeamSession(String tid) {
        if (account == null) {
            return;
        }
        LinkedHashMap<String, RecentContact> contacts = recentContacts.get(account);
        if (contacts == null) {
            contacts = new LinkedHashMap<>();
            recentContacts.put(account, contacts);
        }
        RecentContact old = contacts.remove(tid);
        contacts.put(tid, new RecentContact(tid, old == null ? 0 : old.getTag()));
    }

    /**
     * 当前帐号的最近会话，最近的在前
     */
    public static synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>();
        if (account != null && recentContacts.containsKey(account)) {
            result.addAll(recentContacts.get(account).values());
            Collections.reverse(result);
        }
        return result;
    }
}
