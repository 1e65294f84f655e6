/*
 * Shows equipment review in two tabs, one for items waiting for review and one for items already
 * applied for, over a swipeable pager. The two fragments and their titles are built in matching
 * order and given to MyPagerAdapter. The TabLayout is then linked to the pager. Apart from back
 * navigation, this screen only hosts the pages.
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
import com.jalrevia.jiuxinyun.Fragments.AppliedFragment;
import com.jalrevia.jiuxinyun.Fragments.UntreatedFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备审核：待审核、已申请。 The caller sends "typeState", which both fragments read from this
 * screen's intent; they finish this screen after an action.
 */

public class InspectionApplyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mInspectionApplyTab;
    private ViewPager mInspectionApplyViewPager;

    /**
     * Index 0 is the waiting-for-review page and index 1 the applied page; titleList must follow
     * the same order.
     */
    private List<Fragment> fragmentList;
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
        // The in-progress inspection layout's ids are reused for the tab row and the pager.
        mInspectionApplyTab = findView(R.id.tl_reservationInpectionTab);
        mInspectionApplyViewPager = findView(R.id.vp_reservationInpectionViewPager);
        mTitleText.setText("设备审核");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList.add(new UntreatedFragment());
        fragmentList.add(new AppliedFragment());
        titleList.add("待审核");
        titleList.add("已申请");

        // Both fragments are added to the activity's support fragment manager through the shared
        // adapter.
        mInspectionApplyViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                InspectionApplyActivity.this, fragmentList, titleList));
        // Run after setAdapter so the tabs take their labels from the adapter.
        mInspectionApplyTab.setupWithViewPager(mInspectionApplyViewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is wired to this listener; other ids fall to the empty default.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
