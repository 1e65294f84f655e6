/*
 * Shows two swipeable pages, applications the user made and applications the user received, under
 * a title bar with a back button. onCreate sets the layout, and initView then binds the views,
 * builds the two fragments with matching tab titles, and passes both lists to a pager adapter. The
 * TabLayout is then linked to that pager.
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
import com.jalrevia.jiuxinyun.Fragments.RescindedApplyFragment;
import com.jalrevia.jiuxinyun.Fragments.RescindedReceiveFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

public class RescindedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page titles, kept in the same order as fragmentList so that index 0 of each list describes
     * the same page.
     */
    private List<String> titleList;
    private List<Fragment> fragmentList;

    private ViewPager mReservationInpecationViewPager;
    private TabLayout mReservationInpecationTab;

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescinded);
        // initView looks up views in the layout set just above, so it has to run after
        // setContentView.
        initView();
    }

    @Override
    protected void init() {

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

        // initView runs once from onCreate, so both lists are still null here. A second call would
        // keep the old lists and append another pair of pages and titles.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (titleList == null) {
            titleList = new ArrayList<>();
        }

        // The apply page is added first and the receive page second, matching the title order
        // below.
        fragmentList.add(new RescindedApplyFragment());
        fragmentList.add(new RescindedReceiveFragment());

        titleList.add("我申请的");
        titleList.add("我接收的");

        mReservationInpecationViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // The adapter is already set, so linking here lets the TabLayout create one tab per page,
        // labelled from the adapter's page titles.
        mReservationInpecationTab.setupWithViewPager(mReservationInpecationViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }
}
