/*
 * Saves the NIM account and token in the private nimUser preferences file, which is reached
 * through the application context.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevia.jiuxinyun.MyApplication;

/**
 * 云信登录帐号和 token
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // commit writes synchronously and blocks the calling thread until the write ends, unlike
        // apply.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).commit();
    }

    private static SharedPreferences getSharedPreferences() {
        // This needs MyApplication's context to be set, so it only works after attachBaseContext
        // has run.
        return MyApplication.getContext().getSharedPreferences("nimUser", Context.MODE_PRIVATE);
    }
}
