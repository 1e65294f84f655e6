/*
 * Shows a title-less dialog with a title, a content text and one confirm text view used as a
 * button. The views are looked up once in the constructor. Setters write text or attach the click
 * listener, and no click dismisses the dialog unless the listener does so.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 单按钮对话框
 */
public class SingleDialog extends Dialog {
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mConfirmText;

    public SingleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mContentText = (TextView) findViewById(R.id.tv_content);
        mConfirmText = (TextView) findViewById(R.id.tv_confirm);
    }

    public void selfSetTitle(String title) {
        mTitleText.setText(title);
    }

    public void selfSetContent(CharSequence content) {
        mContentText.setText(content);
    }

    /**
     * Replaces any earlier listener on the confirm view.
     */
    public void selfSetOnConfirmBtnClick(View.OnClickListener listener) {
        mConfirmText.setOnClickListener(listener);
    }
}
