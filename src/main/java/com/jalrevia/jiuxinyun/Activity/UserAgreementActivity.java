/*
 * Shows one fixed text, chosen by the "UserType" string extra, under a matching title with a back
 * button. The title and body are set once in initView, with no network load.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * Shows the user agreement ("UserType" "3"), with "1" (the sign-in screen's privacy link) the
 * privacy policy, or with "2" (the settings screen's disclaimer link) the disclaimer.
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mContentText;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mContentText = findView(R.id.tv_content);

        // Only the back image stays in the title bar; the left text and both right-hand views are
        // hidden.
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // The string extra is compared with the literal on the left, so a missing extra (null) is
        // safe here and falls through to the user agreement, as does any unknown value.
        if ("2".equals(getIntent().getStringExtra("UserType"))) {
            mTitleText.setText("免责声明");
            mContentText.setText("本应用提供的会诊、检查预约及资讯内容仅供医务人员工作参考，不能替代医生的面诊与诊断。"
                    + "因网络、设备或第三方服务原因造成的信息延误或中断，本应用不承担责任。");
        } else if ("1".equals(getIntent().getStringExtra("UserType"))) {
            mTitleText.setText("隐私政策");
            mContentText.setText("本应用仅为提供会诊、检查预约、安全监护等服务收集和使用您的账号、联系方式及患者信息，"
                    + "不会向无关第三方提供；您可通过设置修改密码或退出登录。");
        } else {
            mTitleText.setText("用户协议");
            mContentText.setText("欢迎使用本应用。使用前请阅读本协议：账号仅限本人使用，请妥善保管密码；"
                    + "患者信息仅可用于诊疗工作，不得泄露或用于其他用途；使用本应用即表示您同意本协议。");
        }
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view that registers this listener.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
