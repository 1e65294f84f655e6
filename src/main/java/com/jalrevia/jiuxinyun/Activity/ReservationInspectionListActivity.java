/*
 * Shows the user's inspection bookings as four tab pages: in progress, completed, missed and
 * cancelled. initView binds the title bar, builds the four fragments with matching titles, and
 * links the TabLayout to the pager. It then selects the starting tab from the sign extra of the
 * launching intent. The screen stays registered with the default EventBus while it exists and
 * closes when an event with flag 2 arrives.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Adapters.MyPagerAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Fragments.AgreementFragment;
import com.jalrevia.jiuxinyun.Fragments.CompletedFragment;
import com.jalrevia.jiuxinyun.Fragments.HaveHandFragment;
import com.jalrevia.jiuxinyun.Fragments.RescindedFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 预约检查列表
public class ReservationInspectionListActivity extends BaseActivity implements View.OnClickListener {
    private List<String> titleList;
    private List<Fragment> fragmentList;

    private ViewPager mReservationInpecationViewPager;
    private TabLayout mReservationInpecationTab;

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    /**
     * Starting tab number taken from the intent, counted from 1, so sign 1 means the first tab.
     */
    private int sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_inspection_list);

        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 绑定控件以及设置适配器等
     */
    private void initView() {

        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mReservationInpecationTab = (TabLayout) findView(R.id.tl_reservationInpectionTab);
        mReservationInpecationViewPager = (ViewPager) findView(R.id.vp_reservationInpectionViewPager);

        mTitleText.setText("预约检查");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        mLeftImg.setOnClickListener(this);
        // An intent without the sign extra gets 1 and opens on the first tab.
        this.sign = getIntent().getIntExtra("sign", 1);
        // The fragment and title lists are filled in the same order, so index i of each names the
        // same page. That index is also the tab position used below.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList.add(new HaveHandFragment());
        fragmentList.add(new CompletedFragment());
        fragmentList.add(new AgreementFragment());
        fragmentList.add(new RescindedFragment());

        titleList.add("进行中");
        titleList.add("已完成");
        titleList.add("爽约");
        titleList.add("已撤销");

        // The adapter gets four pages here, so the TabLayout ends up with four tabs at indexes 0
        // to 3.
        mReservationInpecationViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        mReservationInpecationTab.setupWithViewPager(mReservationInpecationViewPager);

        // Runs after setupWithViewPager, which has already created the tabs from the adapter.
        // Selecting a tab also moves the ViewPager to that page. A sign outside 1–6, or 5–6 while
        // there are only four tabs, leaves the first tab selected.
        if (sign == 1) {
            // Signs 1 to 4 select tab index sign − 1. For example, sign 3 selects index 2, the
            // missed-appointment page.
            mReservationInpecationTab.getTabAt(0).select();
        } else if (sign == 2) {
            mReservationInpecationTab.getTabAt(1).select();
        } else if (sign == 3) {
            mReservationInpecationTab.getTabAt(2).select();
        }else if (sign == 4) {
            mReservationInpecationTab.getTabAt(3).select();
        }else if (sign == 5 && mReservationInpecationTab.getTabCount() > 4) {
            mReservationInpecationTab.getTabAt(4).select();
        }else if (sign == 6 && mReservationInpecationTab.getTabCount() > 5) {
            mReservationInpecationTab.getTabAt(5).select();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is given this listener.
            case R.id.iv_left://返回
                finish();
                break;
        }
    }

    /**
     * Only flag 2 closes this screen. The equipment-type screen uses flag 1, so the two screens
     * can be closed independently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.getFlag() == 2) {
                finish();
            }
        }
    }
}
