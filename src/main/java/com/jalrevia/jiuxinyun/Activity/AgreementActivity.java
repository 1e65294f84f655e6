/*
 * Hosts two tabbed pages, one for requests the user applied for and one for those the user
 * received, using a ViewPager tied to a TabLayout. onCreate sets the layout and then initView
 * configures the title bar and builds the pager. Only the return icon gets a click listener, and
 * tapping it closes the screen. The base class's init hook is empty here; it is called inside
 * super.onCreate, before the layout is set.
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
import com.jalrevia.jiuxinyun.Fragments.AgreementApplyFragment;
import com.jalrevia.jiuxinyun.Fragments.AgreementReceiveFragment;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TabLayout mReservationInpecationTab;
    private ViewPager mReservationInpecationViewPager;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    private void initView() {
        mLeftImg= (ImageView) findView(R.id.iv_left);
        mLeftText= (TextView) findView(R.id.tv_left_text);
        mTitleText= (TextView) findView(R.id.tv_title);
        mRightImg= (ImageView) findView(R.id.iv_right);
        mRightText= (TextView) findView(R.id.tv_right_Text);
        mReservationInpecationTab = (TabLayout) findView(R.id.tl_reservationInpectionTab);
        mReservationInpecationViewPager = (ViewPager) findView(R.id.vp_reservationInpectionViewPager);

        mTitleText.setText("预约检查");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        // The lists are created only when null and then appended to, so a second initView call
        // would add both pages and titles again. The fragment at each index pairs with the title
        // at the same index: apply first, receive second.
        if(fragmentList==null){
            fragmentList=new ArrayList<>();
        }
        if (titleList==null){
            titleList=new ArrayList<>();
        }
        fragmentList.add(new AgreementApplyFragment());
        fragmentList.add(new AgreementReceiveFragment());
        titleList.add("我申请的");
        titleList.add("我接收的");
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), AgreementActivity.this, fragmentList, titleList);
        mReservationInpecationViewPager.setAdapter(adapter);
        // Tabs are built from the adapter already attached to the pager, so setAdapter must run
        // before this call.
        mReservationInpecationTab.setupWithViewPager(mReservationInpecationViewPager);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View view) {
        // Only the return icon registers this listener, so iv_left is the one case handled.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
