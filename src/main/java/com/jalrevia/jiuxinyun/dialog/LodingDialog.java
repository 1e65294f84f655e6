/*
 * Shows a title-less dialog whose whole content comes from the dialog_loding layout.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.jalrevia.jiuxinyun.R;

/**
 * 加载中对话框
 */
public class LodingDialog extends Dialog {

    public LodingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loding);
    }
}
