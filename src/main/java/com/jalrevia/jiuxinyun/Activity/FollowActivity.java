/*
 * Shows the post-visit follow-up screen from activity_follow. It reuses a title bar whose left and
 * right icons are hidden, and sets the title text. It keeps no state, and its init hook does
 * nothing.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

public class FollowActivity extends BaseActivity{
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // Views are looked up only after setContentView, because findViewById finds nothing before
        // the layout is inflated.
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ImageView mLeftBtn = findViewById(R.id.iv_left);
        ImageView mRightBtn = findViewById(R.id.iv_right);
        TextView mTitle = findViewById(R.id.tv_title);
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mTitle.setText("诊后随访");
    }
}
