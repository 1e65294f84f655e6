/*
 * A titleless dialog with two text options. The caller sets their text through the two getters and
 * their click handling through the two listener setters.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 二选一对话框，两个选项的文字由调用方设置
 */
public class ChooseDialog extends Dialog {
    private TextView mFirstText;
    private TextView mTwoText;

    public ChooseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose);
        mFirstText = (TextView) findViewById(R.id.tv_firstContent);
        mTwoText = (TextView) findViewById(R.id.tv_twoContent);
    }

    /**
     * The views are returned as they are, so callers set their text, and anything else, directly
     * on them.
     */
    public TextView mFirstContent() {
        return mFirstText;
    }

    public TextView mTwoContent() {
        return mTwoText;
    }

    /**
     * Attaches the listener to the first option only. The dialog is not dismissed here, so the
     * listener has to dismiss it if it should close.
     */
    public void mySetCameraOnClick(View.OnClickListener listener) {
        mFirstText.setOnClickListener(listener);
    }

    /**
     * Attaches the listener to the second option, again without dismissing the dialog.
     */
    public void mySetAlbumOnClick(View.OnClickListener listener) {
        mTwoText.setOnClickListener(listener);
    }
}
