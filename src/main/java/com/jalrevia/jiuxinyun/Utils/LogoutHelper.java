/*
 * Logs out of the NIM auth service, then overwrites the saved account and token with empty
 * strings.
 */
package com.jalrevia.jiuxinyun.Utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 退出云信登录，清除保存的云信帐号和 token
 */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
    }
}
