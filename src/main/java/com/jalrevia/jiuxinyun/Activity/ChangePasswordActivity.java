/*
 * Lets the logged-in user change the password through an old-password field, a new-password field
 * and a save text in the title bar. initView fetches the user from the application, creates the
 * loading dialog, then restricts and caps both fields. onClick validates the input and asks for
 * confirmation; only then does ChangePasswordResult post the user id, old and new password to the
 * server. The reply is parsed on the UI thread: on success the new password is saved through
 * SPutils and the screen closes, otherwise a toast is shown and the dialog dismissed so the user
 * can retry.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 *功能：修改密码界面
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private EditText mUserOldPass;
    private EditText mUserNewPass;
    /**
     * Taken from MyApplication in initView; its id identifies the account in the request.
     */
    private UserTwoBean userTwoBean;
    /**
     * Shown when the request starts and dismissed in each reply branch, including request failure.
     */
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        // The null checks make a repeated initView reuse the existing user and dialog instead of
        // replacing them.
        if (userTwoBean==null){
            userTwoBean = MyApplication.getUserBean();
        }
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mUserOldPass = (EditText) findViewById(R.id.et_userOldPass);
        mUserNewPass = (EditText) findViewById(R.id.et_userNewPass);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mTitleText.setText("修改密码");
        mRightText.setText("保存");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        mRightText.setOnClickListener(this);
        InputFilter mInputFilter = new InputFilter() {
            // Matches any single character outside ASCII letters, digits, underscore and the CJK
            // range U+4E00 to U+9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() scans the whole incoming source, so one disallowed character rejects the
                // entire insertion: pasting "ab#1" inserts nothing and returning "" drops it,
                // while null keeps the input unchanged.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtil.showToast(ChangePasswordActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        // One filter instance serves both fields; setFilters replaces any filters the layout
        // defined, such as a maxLength.
        mUserOldPass.setFilters(new InputFilter[]{mInputFilter});
        mUserNewPass.setFilters(new InputFilter[]{mInputFilter});
        mUserOldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When a 17th character arrives the text is cut back to its first 16 and the
                // cursor moved to the end. setText re-enters this watcher, but that pass sees 16
                // characters and stops.
                if (s.toString().length() > 16) {
                    mUserOldPass.setText(s.toString().substring(0, 16));
                    mUserOldPass.setSelection(16);
                    ToastUtil.showToast(ChangePasswordActivity.this, "最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mUserNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 16-character cap as the old-password field, applied to the new password.
                if (s.toString().length() > 16) {
                    mUserNewPass.setText(s.toString().substring(0, 16));
                    mUserNewPass.setSelection(16);
                    ToastUtil.showToast(ChangePasswordActivity.this, "最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                // Checks run in order and only the first failing one is reported: empty old, empty
                // new, old under 6, new under 6, then identical values. With the 16-character cap
                // this keeps both passwords between 6 and 16 characters before the dialog appears.
                if (TextUtils.isEmpty(mUserOldPass.getText().toString())) {
                    Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mUserNewPass.getText().toString())) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mUserOldPass.getText().toString().length() < 6) {
                    Toast.makeText(this, "旧密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (mUserNewPass.getText().toString().length() < 6) {
                    Toast.makeText(this, "新密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (mUserOldPass.getText().toString().equals(mUserNewPass.getText().toString())) {
                    ToastUtil.showToast(ChangePasswordActivity.this, "新旧密码不能一样");
                } else {
                    // Nothing is sent until the right button (确定) is pressed; the left button's
                    // handler does nothing.
                    DialogUtil.createNormalDialog(this, "修改密码", "确定要修改密码吗？", "取消", "确定",
                            new DialogUtil.DialogClickListener() {
                                @Override
                                public void onClickRight() {
                                    ChangePasswordResult();
                                }

                                @Override
                                public void onClickLeft() {
                                }
                            });
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void ChangePasswordResult() {
        // Shown before the request; the branches below dismiss it whatever the outcome.
        lodingDialog.show();
        OkhttpUtil mOkhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> mMap = new HashMap<>();
        // The "" + prefix turns the id into text; both passwords are read from the fields at send
        // time.
        mMap.put("id", "" + userTwoBean.getId());
        mMap.put("password", "" + mUserOldPass.getText().toString());
        mMap.put("newPassword", "" + mUserNewPass.getText().toString());
        mOkhttpUtil.getDataAsynFromNet("https://cloud.example/wsApi/sys/user/updatePwd", mMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read in the callback, and everything that touches views (toasts, the
                // dialog, finish) is posted through runOnUiThread.
                final String string = response.body().string();
                Log.i("TesterChangePasswordBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that fails to parse leaves this null and falls to the final
                        // branch, handled as a network error.
                        ResultStateBean mResultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (mResultStateBean != null) {
                            // Success only when status is exactly "1"; an empty status or any
                            // other value goes to the failure branch.
                            if (TextUtils.isEmpty(mResultStateBean.getStatus()) ? false : mResultStateBean.getStatus().equals("1") ? true : false) {
                                // The server's message is preferred and a default success text is
                                // used when it is empty. Both paths save the new password before
                                // finish, while the field still holds it.
                                if (TextUtils.isEmpty(mResultStateBean.getMessage()) ? false : true) {
                                    Toast.makeText(ChangePasswordActivity.this, mResultStateBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    SPutils.saveUserPass(ChangePasswordActivity.this, mUserNewPass.getText().toString());
                                    lodingDialog.dismiss();
                                    finish();//关闭当前页面
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    SPutils.saveUserPass(ChangePasswordActivity.this, mUserNewPass.getText().toString());
                                    lodingDialog.dismiss();
                                    finish();//关闭当前页面
                                }
                            } else {
                                // On failure the server's message is shown if present, e.g. status
                                // "0" with an empty message shows the generic retry text; the
                                // screen stays open for another attempt.
                                if (TextUtils.isEmpty(mResultStateBean.getMessage()) ? false : true) {
                                    Toast.makeText(ChangePasswordActivity.this, mResultStateBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    lodingDialog.dismiss();
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                                    lodingDialog.dismiss();
                                }
                            }
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangePasswordActivity.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });
            }

        });
    }
}
