/*
 * Shows the remote consultation lists in seven tabs, one fragment per consultation state, over a
 * swipeable pager. The fragment list and the title list are built in the same order and passed to
 * MyPagerAdapter, which pairs them by position. The TabLayout is linked to the pager, so a tap on
 * a tab and a swipe of the pager select the same page. Besides paging, the screen only handles its
 * back button.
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
import com.jalrevia.jiuxinyun.Fragments.ConsultationAppliedFragment;
import com.jalrevia.jiuxinyun.Fragments.ConsultationProcessedFragment;
import com.jalrevia.jiuxinyun.Fragments.ConsultedFragment;
import com.jalrevia.jiuxinyun.Fragments.HaveAppliedFragment;
import com.jalrevia.jiuxinyun.Fragments.ReceivedFragment;
import com.jalrevia.jiuxinyun.Fragments.WaitConsultationFragment;
import com.jalrevia.jiuxinyun.Fragments.WaitReceivedFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程会诊列表：待接收、已申请、待会诊、会诊中、申请中、已接收、已会诊。
 * The lists finish this screen after accepting or starting a consultation.
 */

public class ConsultationListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mConsultationTab;
    private ViewPager mConsultationViewPager;

    /**
     * Holds seven fragments; their order fixes both the tab order and the swipe order.
     */
    private List<Fragment> fragmentList;
    /**
     * The labels must stay in step with fragmentList; adding a page means adding to both lists at
     * the same index.
     */
    private List<String> titleList;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same tab + pager layout as the in-progress inspection screen.
        setContentView(R.layout.activity_have_hand);
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        // The ids come from the borrowed in-progress inspection layout, not from a consultation
        // layout.
        mConsultationTab = findView(R.id.tl_reservationInpectionTab);
        mConsultationViewPager = findView(R.id.vp_reservationInpectionViewPager);
        mTitleText.setText("远程会诊");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Fragments and titles are paired by index.
        fragmentList.add(new WaitReceivedFragment());
        fragmentList.add(new HaveAppliedFragment());
        fragmentList.add(new WaitConsultationFragment());
        fragmentList.add(new ConsultationProcessedFragment());
        fragmentList.add(new ConsultationAppliedFragment());
        fragmentList.add(new ReceivedFragment());
        fragmentList.add(new ConsultedFragment());
        titleList.add("待接收");
        titleList.add("已申请");
        titleList.add("待会诊");
        titleList.add("会诊中");
        titleList.add("申请中");
        titleList.add("已接收");
        titleList.add("已会诊");

        // The child fragment manager is not used; the pages live in the activity's support
        // fragment manager.
        mConsultationViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                ConsultationListActivity.this, fragmentList, titleList));
        // Seven tabs do not fit the screen width, so the tab row scrolls.
        mConsultationTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Linking takes the tab labels from the adapter, so it runs after the adapter has been
        // set.
        mConsultationTab.setupWithViewPager(mConsultationViewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener; every other id falls to the empty default.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
