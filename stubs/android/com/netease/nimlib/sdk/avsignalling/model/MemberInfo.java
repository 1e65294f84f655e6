/* Stand-in for the NIM SDK's public signalling type of this name (the IM signalling cloud can't be had here). */
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private final String accountId;

    public MemberInfo(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
