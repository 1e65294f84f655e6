/*
 * Holds a public static flag and opens a team chat for a given team id.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

/**
 * 打开会诊群聊
 */
public class SessionHelper {
    /**
     * Public and static, so it is shared across the process and can be written directly as well as
     * through setFlag.
     */
    public static int flags;

    public static void setFlag(int flag) {
        flags = flag;
    }

    public static void startTeamSession(Context context, String teamId) {
        TeamMessageActivity.start(context, teamId);
    }
}
