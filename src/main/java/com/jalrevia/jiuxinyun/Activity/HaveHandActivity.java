/*
 * Shows the 预约检查 screen: a title bar with only a back arrow, and a TabLayout linked to a ViewPager
 * that pages between two fragments, 我申请的 and 我接收的. onCreate inflates the layout and then calls
 * initView. initView looks up the views, builds matching fragment and title lists, hands both to
 * MyPagerAdapter and binds the tabs to the pager. onClick closes the screen when the back arrow is
 * tapped.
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
import com.jalrevia.jiuxinyun.Fragments.HaveHandMyApplyFragment;
import com.jalrevia.jiuxinyun.Fragments.HaveHandReceiveFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约检查
 */

public class HaveHandActivity extends BaseActivity implements View.OnClickListener{
    //控件
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mReservationInpecationTab;
    private ViewPager mReservationInpecationViewPager;


    /**
     * The fragment and title lists are index-aligned: the fragment at position i is paired with
     * the title at position i when both are passed to MyPagerAdapter.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;



    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_hand);
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mReservationInpecationTab = findView(R.id.tl_reservationInpectionTab);
        mReservationInpecationViewPager = findView(R.id.vp_reservationInpectionViewPager);
        mTitleText.setText("预约检查");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // The lists are created only if they are null, and every initView call then appends to
        // them.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        //预约检查 2个fragment
        fragmentList.add(new HaveHandMyApplyFragment());
        fragmentList.add(new HaveHandReceiveFragment());
        //标题
        titleList.add("我申请的");
        titleList.add("我接收的");


        mReservationInpecationViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                HaveHandActivity.this,fragmentList,titleList));
        // Binding after setAdapter lets the TabLayout build its tabs from the adapter's pages, so
        // tab taps and swipes stay in step.
        mReservationInpecationTab.setupWithViewPager(mReservationInpecationViewPager);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }


}
