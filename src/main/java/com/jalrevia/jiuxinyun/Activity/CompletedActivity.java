/*
 * Shows the completed lists in two swipeable tabs, the ones the user applied for and the ones the
 * user received. The fragments and their titles go into two lists paired by index and handed to
 * MyPagerAdapter. setupWithViewPager then builds the tabs from that adapter.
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
import com.jalrevia.jiuxinyun.Fragments.CompletedMyAcceptFragment;
import com.jalrevia.jiuxinyun.Fragments.CompletedMyApplyFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成界面
 */

public class CompletedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mCompletedTopTab;
    private ViewPager mCompletedPager;
    /**
     * Index i here must match index i in titleList; the adapter pairs them by position.
     */
    private List<Fragment> fragmentsList;
    private List<String> titleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same tab + pager layout as the cancelled screen.
        setContentView(R.layout.activity_cancelled);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        // The view ids belong to the cancelled layout this screen borrows.
        mCompletedTopTab = (TabLayout) findViewById(R.id.tl_cancellTopTab);
        mCompletedPager = (ViewPager) findViewById(R.id.vp_cancelPager);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("已完成");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentsList.add(new CompletedMyApplyFragment());
        fragmentsList.add(new CompletedMyAcceptFragment());
        titleList.add("我申请的");
        titleList.add("我接收的");
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),CompletedActivity.this,fragmentsList,titleList);
        mCompletedPager.setAdapter(adapter);
        // The tabs are created from the adapter, so this must come after setAdapter for the tab
        // labels to appear.
        mCompletedTopTab.setupWithViewPager(mCompletedPager);
    }
    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener.
        if(v.getId() == R.id.iv_left){
            finish();
        }
    }
}
