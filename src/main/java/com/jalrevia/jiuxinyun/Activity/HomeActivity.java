/*
 * Runs the main screen with three tabs, 首页, IM and 我, each drawn by a FragmentTabHost indicator
 * and backed by a fragment in a ViewPager. initView wires the two together: the tab host is set up
 * from the fragment classes and the pager from the fragment instances. A listener on each side
 * moves the other, so tapping a tab and swiping agree. The class also shows a toast on network
 * changes and asks for a second back press before exiting, both in onKeyDown and in onBackPressed.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Fragments.IMFragment;
import com.jalrevia.jiuxinyun.Fragments.MyFragment;
import com.jalrevia.jiuxinyun.Fragments.NewHomeFragment;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.ActivityUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//首页
public class HomeActivity extends BaseActivity {

    private ViewPager mContentViewPager;
    private FragmentTabHost mTabHost;
    private FrameLayout mTabContentFrame;
    private List<Fragment> mFragmentList;
    /**
     * The title, class, instance and icon arrays are read by the same index i, so a new tab needs
     * an entry at the same position in all four; each title also serves as its tab's id.
     */
    private String[] mTabTitle = new String[]{"首页", "IM", "我"};
    private Class[] mFragmentClass = new Class[]{NewHomeFragment.class, IMFragment.class, MyFragment.class};
    /**
     * These instances are what the ViewPager shows; the tab host is given only the classes in
     * mFragmentClass.
     */
    private Fragment[] mFragment = new Fragment[]{new NewHomeFragment(), new IMFragment(), new MyFragment()};

    private UserTwoBean userTwoBean;

    private int mResources[] = new int[]{
            R.drawable.tab_title_home_img,
            R.drawable.tab_title_im_img,
            R.drawable.tab_title_my_img
    };

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
    }

    private void initView() {
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        mTabContentFrame = (FrameLayout) findViewById(android.R.id.tabcontent);
        mContentViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        mFragmentList = new ArrayList<Fragment>();

        //解决有虚线问题
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The setup call above must run before addTab, because it attaches the tab host to the
        // fragment manager and to the android.R.id.tabcontent frame.
        mTabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < mTabTitle.length; i++) {
            FragmentTabHost.TabSpec mTabSpec = mTabHost.newTabSpec(mTabTitle[i]).setIndicator(getTabView(i));
            mTabHost.addTab(mTabSpec, mFragmentClass[i], null);
            mFragmentList.add(mFragment[i]);
            //设置默认背景颜色
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };

        // An offscreen limit equal to the page count keeps all three fragments alive, so swiping
        // back does not recreate a page.
        mContentViewPager.setOffscreenPageLimit(adapter.getCount());
        mContentViewPager.setAdapter(adapter);
        //注意ViewPager和FragmentTabHost的滑动的转变
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The tab index doubles as the pager position, since both were filled in the same
                // order.
                mContentViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });

        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one tab indicator from item_tab, using the title and icon at index i.
     */
    private View getTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_titleImg);
        tvTitle.setText(mTabTitle[i]);
        imageView.setImageResource(mResources[i]);
        return view;
    }

    //网络判断
    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        // Shows 有网络 or 无网络 whenever onNetChange is called.
        Toast.makeText(this, netWorkState ? "有网络" : "无网络", Toast.LENGTH_SHORT).show();
    }

    //退出程序
    private long exitTime = 0;
    /**
     * exitTime holds the time of the last back press that showed the hint; it starts at 0, so the
     * first press always sees a gap over 3000 ms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at time T shows the hint and stores T; another press before T+3000
            // calls exitSystem, while one after that shows the hint again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 3000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
                // Back only reaches super on the second press within 3 s; every other key goes to
                // super, so volume and the other system keys keep working.
                return super.onKeyDown(keyCode, event);
            }
            // Returning false here keeps the first back press from reaching super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Holds the times of the last two onBackPressed calls, oldest first.
     */
    private long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        // Shifts the window left and puts the current uptime last. Example: presses at 50000 and
        // 51500 give [50000, 51500], and 50000 >= 51500 - 2000 holds, so the activity finishes.
        // After a single press the oldest slot is still 0, which fails the test once uptime is
        // past 2000 ms.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
            finish();
        } else {
            ToastUtil.showToast(this, "再次按下返回键退出");
        }
    }

    /**
     * These four overrides only delegate to BaseActivity and add no behaviour.
     */
    @Override
    public boolean displayHomeAsUpEnabled() {
        return super.displayHomeAsUpEnabled();
    }

    @Override
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        super.setToolBar(toolBarId, options);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }
}
