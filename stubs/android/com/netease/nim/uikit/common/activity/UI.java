// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.activity.UI (the base of every screen).
// It is a stand-in: a plain AppCompatActivity with the members the app's screens call.
package com.netease.nim.uikit.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

public abstract class UI extends AppCompatActivity {

    private Handler handler;
    private Toolbar toolbar;

    /**
     * 主线程 Handler
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * 使用布局中 id 为 toolBarId 的 Toolbar 作为标题栏
     */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = findView(toolBarId);
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (!TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        }
        if (options.isNeedNavigate && displayHomeAsUpEnabled()) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
