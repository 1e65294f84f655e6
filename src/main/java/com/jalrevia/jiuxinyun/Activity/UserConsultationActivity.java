/*
 * Lets the user edit one text field and hand it back to the caller as an activity result. The
 * "sign" extra is read once and kept, and the same value sets the title and, later, the result
 * code. Nothing is stored here; the caller applies the returned text.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * Edits one text of the consultation application. "sign" picks the field: 1 主诉, 2 个人史,
 * 3 体格检查; "text" is its current value. 保存 returns result code sign+3 with the text as
 * "content".
 */
public class UserConsultationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private EditText mContentEdit;
    /**
     * Kept from the intent because onClick needs it again to build the result code.
     */
    private int sign;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consultation);
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mContentEdit = findView(R.id.et_content);

        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        // The right text is shown as the save button, unlike the other screens, which hide it.
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("保存");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        mLeftImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        // With no extra, sign defaults to 1, so the screen edits 主诉.
        sign = getIntent().getIntExtra("sign", 1);
        if (sign == 1) {
            mTitleText.setText("主诉");
        } else if (sign == 2) {
            mTitleText.setText("个人史");
        } else {
            mTitleText.setText("体格检查");
        }
        // A missing "text" extra leaves the field empty.
        mContentEdit.setText(getIntent().getStringExtra("text"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Leaving by back sets no result, so the caller gets the cancelled code and no
                // content.
                finish();
                break;
            case R.id.tv_right_Text:
                // The caller tells the fields apart by result code: 4 主诉, 5 个人史, 6 体格检查.
                Intent intent = new Intent();
                intent.putExtra("content", mContentEdit.getText().toString());
                setResult(sign + 3, intent);
                finish();
                break;
        }
    }
}
