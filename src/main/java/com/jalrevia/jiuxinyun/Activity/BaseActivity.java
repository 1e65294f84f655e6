/*
 * Base screen for the app's activities: each one is recorded with ActivityUtil on create and
 * removed on destroy, the front screen is tracked in netEvent for network-change callbacks, and
 * the font scale is pinned. Subclasses supply init(), which runs inside onCreate, before a
 * subclass that calls super first has set its layout.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.netease.nim.uikit.common.activity.UI;
import com.jalrevia.jiuxinyun.BroadcastReceivers.NetBroadcastReceiver;
import com.jalrevia.jiuxinyun.Utils.ActivityUtil;

public abstract class BaseActivity extends UI implements NetBroadcastReceiver.NetChangeListener {

    /**
     * Holds the screen in front: set on create and on resume, cleared only by that screen's onDestroy.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
        netEvent = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        netEvent = this;
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Reset on every resume, so the system font size setting never enlarges text in these
        // screens.
        config.fontScale = (float) 1.0; //1为默认正常字体大小
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    protected abstract void init();

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this screen, so a screen that has already taken over
        // is kept.
        if (netEvent == this) netEvent = null;
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onNetChange(boolean netMobile) {

    }

}
