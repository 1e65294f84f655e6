/*
 * Abstract FragmentPagerAdapter that keeps one TabFragment per tab in an array sized at
 * construction and forwards pager and tab-strip events to those fragments. Subclasses supply the
 * page count, titles and cache count. getItem returns the array slot as it stands, so each slot
 * must be filled before the pager asks for it. onPageSelected and onPageScrolled tell the fragment
 * at the new position that it is current, then tell the previously recorded fragment that it is
 * leaving and record the new position.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.netease.nim.uikit.common.fragment.TabFragment;
import com.jalrevia.jiuxinyun.common.viewpagers.PagerSlidingTabStrip;

public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements TabFragment.State,
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {
    protected final TabFragment[] fragments;
    protected final Context context;
    private final ViewPager pager;
    /**
     * Index of the tab last recorded as current; starts at 0 and is changed only by onLeave.
     */
    private int lastPostion = 0;

    public SlidingTabPagerAdapter(FragmentManager fragmentManager, int count, Context context, ViewPager pager) {
        super(fragmentManager);
        // Slots start null; getFragmentByPosition returns null for them, and each callback then
        // returns without doing anything.
        this.fragments = new TabFragment[count];
        this.context = context;
        this.pager = pager;
        lastPostion = 0;
    }

    public abstract int getCacheCount();

    @Override
    public abstract int getCount();

    @Override
    public abstract CharSequence getPageTitle(int position);

    @Override
    public TabFragment getItem(int position) {
        return fragments[position];
    }

    /**
     * 判断该页签是否为当前显示的页签
     */
    @Override
    public boolean isCurrent(TabFragment fragment) {
        // A fragment counts as current only when it sits at the pager's current index; with
        // fragments at 0, 1 and 2 and current item 1, only fragments[1] gives true.
        final int current = pager.getCurrentItem();
        for (int i = 0; i < fragments.length; ++i) {
            if (fragment == fragments[i] && i == current) {
                return true;
            }
        }
        return false;
    }

    public void onPageSelected(int position) {
        TabFragment fragment = getFragmentByPosition(position);
        if (fragment == null) {
            return;
        }
        fragment.onCurrent();
        // onLeave runs after onCurrent. When position equals lastPostion, the same fragment first
        // gets onCurrent and then onLeave.
        onLeave(position);
    }

    // 通知上一次记录的页签离开，并记录新的位置
    private void onLeave(int position) {
        // The old fragment is fetched before lastPostion moves, and the new position is recorded
        // even when that fragment is null.
        TabFragment fragment = getFragmentByPosition(lastPostion);
        lastPostion = position;
        if (fragment == null) {
            return;
        }
        fragment.onLeave();

    }

    public void onPageScrolled(int position) {
        TabFragment fragment = getFragmentByPosition(position);
        if (fragment == null) {
            return;
        }
        fragment.onCurrentScrolled();
        // Scrolling follows the same order as selection: onCurrentScrolled on the new fragment,
        // then onLeave on the fragment recorded before.
        onLeave(position);
    }

    private TabFragment getFragmentByPosition(int position) {
        // Positions outside the array give null, so callers can pass any pager index without a
        // bounds check.
        if (position >= 0 && position < fragments.length) {
            return fragments[position];
        }

        return null;
    }

    /**
     * 当前页签被点击时回调
     *
     * @param position
     */
    @Override
    public void onCurrentTabClicked(int position) {
        TabFragment fragment = getFragmentByPosition(position);
        if (fragment == null) {
            return;
        }

        fragment.onCurrentTabClicked();
    }

    @Override
    public void onCurrentTabDoubleTap(int position) {
        TabFragment fragment = getFragmentByPosition(position);
        if (fragment == null) {
            return;
        }

        fragment.onCurrentTabDoubleTap();
    }
}
