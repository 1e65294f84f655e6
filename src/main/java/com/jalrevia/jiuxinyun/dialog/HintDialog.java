/*
 * Shows a dialog with no title around a single text view. The caller fills the text through
 * selfSetContent before or after show().
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 提示对话框
 */
public class HintDialog extends Dialog {
    private TextView mContentText;

    public HintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint);
        mContentText = (TextView) findViewById(R.id.tv_content);
    }

    public void selfSetContent(String content) {
        mContentText.setText(content);
    }
}
