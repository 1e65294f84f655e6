/*
 * Shows two tabs backed by a RejectedMyApplyFragment and a RejectedMyAcceptFragment. A ViewPager
 * pages between them and a TabLayout is linked to it, with a back arrow that finishes the
 * activity. The pager adapter gets the fragment manager and two parallel lists, one of fragments
 * and one of tab titles.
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
import com.jalrevia.jiuxinyun.Fragments.RejectedMyAcceptFragment;
import com.jalrevia.jiuxinyun.Fragments.RejectedMyApplyFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

public class RejectedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private View mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mRejectedTopTab;
    private ViewPager mRejectedPager;

    private List<Fragment> fragmentsList;
    private List<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejected);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        // Typed as plain View because only its visibility is changed.
        mLeftText = findViewById(R.id.tv_left_text);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRejectedTopTab = (TabLayout) findViewById(R.id.tl_rejectedTopTab);
        mRejectedPager = (ViewPager) findViewById(R.id.vp_rejectedPager);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("已拒绝");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        mLeftImg.setOnClickListener(this);

        // fragmentsList and titleList are parallel, so index i of each makes up tab i; a new page
        // needs an entry in both, in the same position.
        fragmentsList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentsList.add(new RejectedMyApplyFragment());
        fragmentsList.add(new RejectedMyAcceptFragment());

        titleList.add("我申请的");
        titleList.add("我接收的");

        mRejectedPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentsList, titleList));
        // setupWithViewPager builds its tabs from the pager's adapter, so it must come after
        // setAdapter.
        mRejectedTopTab.setupWithViewPager(mRejectedPager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
            break;
        }
    }
}
