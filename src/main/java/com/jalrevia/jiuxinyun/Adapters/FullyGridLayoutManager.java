/*
 * Passes its four arguments straight to GridLayoutManager, whose auto-measuring lets a
 * wrap_content RecyclerView inside a scrolling layout show all of its items.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在滚动布局里的网格：GridLayoutManager 的自动测量让 wrap_content 的 RecyclerView 显示全部条目
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
