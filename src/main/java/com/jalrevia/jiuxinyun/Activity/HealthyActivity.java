/*
 * Shows the 健康资讯 screen, which only inflates its layout and sets up the shared title bar: both
 * side icons are hidden, the title text is set, and no clicks are handled.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 健康资讯
 */
public class HealthyActivity extends BaseActivity {

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
        initView();
    }

    /**
     * The views are locals, used once here and not kept.
     */
    private void initView() {
        ImageView mLeftImg;
        ImageView mRightImg;
        TextView mTitleText;
        mLeftImg = findViewById(R.id.iv_left);
        mRightImg = findViewById(R.id.iv_right);
        mTitleText = findViewById(R.id.tv_title);
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("健康资讯");

    }
}
