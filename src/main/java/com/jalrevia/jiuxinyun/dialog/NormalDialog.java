/*
 * Shows a title-less dialog with a title, a content text and left and right text views used as
 * buttons. All four views are looked up once in the constructor and stored. Each setter writes to
 * one of them. Nothing here dismisses the dialog on a click, so the listeners given to
 * selfSetOnLeftBtnClick and selfSetOnRightBtnClick must do it themselves.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 标题、内容、左右两个按钮的对话框
 */
public class NormalDialog extends Dialog {
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mLeftText;
    private TextView mRightText;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mContentText = (TextView) findViewById(R.id.tv_content);
        mLeftText = (TextView) findViewById(R.id.tv_left);
        mRightText = (TextView) findViewById(R.id.tv_right);
    }

    public void selfSetTitle(String title) {
        mTitleText.setText(title);
    }

    /**
     * Takes a CharSequence rather than a String, so styled text keeps its spans.
     */
    public void selfSetContent(CharSequence content) {
        mContentText.setText(content);
    }

    public void selfSetLeftText(String text) {
        mLeftText.setText(text);
    }

    public void selfSetRightText(String text) {
        mRightText.setText(text);
    }

    /**
     * Replaces any listener set earlier. Passing null leaves the left text with no click handling.
     */
    public void selfSetOnLeftBtnClick(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void selfSetOnRightBtnClick(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
