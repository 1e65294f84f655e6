/*
 * Shows a static report-query screen. It inflates its layout, hides both header icons and sets the
 * title, and it loads no data and registers no click handlers.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 报告查询
 */
public class PresentationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentation);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        ImageView mLeftImg = (ImageView) findViewById(R.id.iv_left);
        ImageView mRightImg = (ImageView) findViewById(R.id.iv_right);
        TextView mTitleText = (TextView) findViewById(R.id.tv_title);
        // With the left icon hidden there is no back arrow, so leaving relies on the system back
        // key.
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("报告查询");
    }
}
