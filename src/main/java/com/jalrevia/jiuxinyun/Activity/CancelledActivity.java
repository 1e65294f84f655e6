/*
 * Shows the cancelled-items screen: a title bar with only a back arrow, above a tab strip bound to
 * a pager with two fragments. onCreate inflates the layout and then calls initView, which must
 * come after setContentView because it looks up every view by id. The fragment list and title list
 * are built in the same order and handed to the adapter together. The back arrow's click finishes
 * the activity.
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
import com.jalrevia.jiuxinyun.Fragments.CancelMyAcceptFragment;
import com.jalrevia.jiuxinyun.Fragments.CancelMyApplyFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消界面
 */

public class CancelledActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mCancellTopTab;
    private ViewPager mCancelPager;
    private List<Fragment> fragmentsList;
    private List<String> titleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        mCancellTopTab = (TabLayout) findViewById(R.id.tl_cancellTopTab);
        mCancelPager = (ViewPager) findViewById(R.id.vp_cancelPager);
        // Of the shared title-bar controls, only the left image is shown; both text slots and the
        // right image are hidden.
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("已取消");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Fragments and titles are added in matching order: position 0 is the apply list with
        // 我申请的, position 1 the accept list with 我接收的. Adding to one list without the other would
        // misalign them.
        fragmentsList.add(new CancelMyApplyFragment());
        fragmentsList.add(new CancelMyAcceptFragment());
        titleList.add("我申请的");
        titleList.add("我接收的");
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),CancelledActivity.this,fragmentsList,titleList);
        mCancelPager.setAdapter(adapter);
        // Called after setAdapter so the tab strip is filled from the adapter already attached to
        // the pager.
        mCancellTopTab.setupWithViewPager(mCancelPager);
    }
    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so this is the only click handled.
        if(v.getId() == R.id.iv_left){
            finish();
        }
    }
}
