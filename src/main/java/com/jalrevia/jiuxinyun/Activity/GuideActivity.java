/*
 * Shows the guide screen by inflating activity_guide. It wires no views, keeps no state, and its
 * init hook does nothing.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;

import com.jalrevia.jiuxinyun.R;

public class GuideActivity extends BaseActivity {
    @Override
    protected void init() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
