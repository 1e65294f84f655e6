// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.auth.LoginInfo.
// It is a stand-in: the IM account and its token.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
