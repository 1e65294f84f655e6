// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.common.adapter.TViewHolder.
// It is a stand-in: the row holder a TAdapter creates (no-arg constructor) and keeps as the row view's tag.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class TViewHolder {

    protected Context context;
    protected View view;

    /** 行布局 */
    protected abstract int getResId();

    /** 布局加载后查找控件 */
    protected abstract void inflate();

    /** 显示该行数据 */
    protected abstract void refresh(Object item);

    View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }
}
