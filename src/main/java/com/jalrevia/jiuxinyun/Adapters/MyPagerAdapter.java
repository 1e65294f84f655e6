/*
 * Feeds a ViewPager from a list of fragments, together with a parallel list of titles that a
 * TabLayout reads through getPageTitle. The two lists are matched by index, so the title list
 * needs at least as many entries as the fragment list.
 */
package com.jalrevia.jiuxinyun.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，标题给 TabLayout 显示
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page's fragment has not been created yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
