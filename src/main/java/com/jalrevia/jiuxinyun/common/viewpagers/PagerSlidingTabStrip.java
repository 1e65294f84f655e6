/*
 * Holds only two listener interfaces, one for a tap and one for a double tap on the current tab,
 * each given that tab's position.
 */
package com.jalrevia.jiuxinyun.common.viewpagers;

/**
 * 页签条的回调接口（SlidingTabPagerAdapter 实现）
 */
public class PagerSlidingTabStrip {

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }
}
