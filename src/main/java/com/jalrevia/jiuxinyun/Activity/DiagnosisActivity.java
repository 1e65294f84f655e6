/*
 * Shows the consultation (会诊) screen. After its layout loads, initView hides both header images
 * and sets the title; the page does nothing else.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

public class DiagnosisActivity extends BaseActivity {
    @Override
    protected void init() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        initView();
    }

    /**
     * The views are kept as locals because nothing else in the class uses them.
     */
    private void initView() {
        ImageView mLeftImg = findViewById(R.id.iv_left);
        ImageView mRightImg = findViewById(R.id.iv_right);
        TextView mTitleText = findViewById(R.id.tv_title);
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("会诊");
    }
}
