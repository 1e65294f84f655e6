/*
 * Only inflates activity_register; init is empty, and no view is bound or given a listener.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;

import com.jalrevia.jiuxinyun.R;

public class RegisterActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init() {

    }
}
