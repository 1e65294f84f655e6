/*
 * Shows a screen that only sets its layout and fills the shared title bar with a fixed title while
 * hiding the left and right icons, so there is no on-screen return button and the init hook does
 * nothing.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

public class AppointmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initView();
    }

    private void initView() {
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("预约检查");
    }

    @Override
    protected void init() {

    }
}
