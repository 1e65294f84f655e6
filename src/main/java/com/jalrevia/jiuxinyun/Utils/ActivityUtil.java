/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, so that all of
 * them can be finished together or the whole process ended.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面列表，用于退出登录和退出程序
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAll() {
        // The loop runs over a copy, so a removeActivity call made while activities finish cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        // The list is cleared once the loop is done, so later removeActivity calls find nothing to
        // remove.
        activityList.clear();
    }

    //退出程序
    public void exitSystem() {
        finishAll();
        // The process is killed only after finishAll has asked every listed activity to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
