/*
 * Second step of a password reset. It reads the phone number from the userCode extra and shows it
 * in the tips line. The new-password field rejects disallowed characters and is capped at 16
 * characters. Confirm requires at least 6 characters, then sends userCode and newPassword to the
 * server. On status "1" it posts EventBusBean(2002) so the first reset screen finishes, then
 * finishes itself. The eye icon flips visibility through isHidden.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUserPassword;
    private Button mConfirmLoginBtn;
    private ImageView mSwitchPasswordBtn;
    private ImageView mReturnBtn;
    /**
     * Created once in initView, shown before the reset request and dismissed on every outcome.
     */
    private LodingDialog lodingDialog;
    /**
     * Set once from the userCode intent extra in initView and sent unchanged with the new
     * password.
     */
    private String userCode;
    private TextView mTipsText;
    /**
     * Starts true to match the masked field. Each toggle flips it together with the transformation
     * method and the icon.
     */
    private boolean isHidden = true;
    public static final String TAG_IM = "TagIm";
    private UserBean userBean;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_login);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (lodingDialog == null){
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mTipsText = findView(R.id.tv_tips);

        mUserPassword = findView(R.id.et_userPassword);
        mConfirmLoginBtn = findView(R.id.btn_confirmLogin);
        mSwitchPasswordBtn = findView(R.id.iv_switchPassword);
        mReturnBtn = findView(R.id.iv_returnBtn);

        mConfirmLoginBtn.setOnClickListener(this);
        mSwitchPasswordBtn.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);

        userCode = getIntent().getStringExtra("userCode");
        mTipsText.setText("请为您的账号 "+userCode+" 设置一个新密码");

        //输入特殊字符过滤
        InputFilter filter = new InputFilter() {
            // Matches any single character that is not an ASCII letter, a digit, a CJK ideograph
            // in U+4E00 to U+9FA5, or an underscore.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // With no disallowed character, returning null keeps the input as typed. Otherwise
                // returning "" drops the whole inserted chunk, not just the bad characters, so
                // pasting ab#1 inserts nothing.
                if (!matcher.find()) {
                    return null;
                }
                ToastUtil.showToast(ForgetPasswordLoginActivity.this,"只能输入汉字,英文，数字");
                return "";
            }
        };

        // setFilters replaces the field's whole filter array with this single filter.
        mUserPassword.setFilters(new InputFilter[] {filter});
        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length cap applied after filtering. Twenty characters become the first 16, the
                // cursor moves to the end and a toast is shown. The setText call fires this
                // watcher again, but with 16 characters, so it does not loop.
                if (charSequence.toString().length() > 16){
                    mUserPassword.setText(charSequence.toString().substring(0,16));
                    mUserPassword.setSelection(16);
                    ToastUtil.showToast(ForgetPasswordLoginActivity.this,"最多输入16位密码");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirmLogin://确认按钮
                // The empty check comes first, then the minimum length. Together with the
                // 16-character cap, a submitted password is 6 to 16 characters long.
                if (TextUtils.isEmpty(mUserPassword.getText().toString())){
                    ToastUtil.showToast(this,"密码不能为空");
                }else if (mUserPassword.getText().toString().length() < 6){
                    ToastUtil.showToast(this,"密码不能少于6位");
                }else {
                    ForgetPasswordResult();
                }
                break;
            case R.id.iv_returnBtn://返回按钮
                finish();
                break;
            case R.id.iv_switchPassword://切换密码显示
                if (isHidden) {
                    //设置EditText文本为可见的
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mSwitchPasswordBtn.setImageResource(R.mipmap.img_plaintext);
                    isHidden = false;
                } else {
                    //设置EditText文本为隐藏的
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSwitchPasswordBtn.setImageResource(R.mipmap.img_ciphertext);
                    isHidden = true;
                }
                // Requests a redraw so the new masking shows at once.
                mUserPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = mUserPassword.getText();
                // The cast is made only when the field's text is a Spannable, since Selection
                // works on that type.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    /**
     * 忘记密码，设置新密码
     */
    private void ForgetPasswordResult() {
        // The dialog is shown before the request, and each branch in success and failed dismisses
        // it.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The phone number from the first step goes under userCode and the typed password under
        // newPassword.
        map.put("userCode",userCode);
        map.put("newPassword",mUserPassword.getText().toString());
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/sys/user/forgetPassword", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read on the callback thread into a final string, then parsed inside
                // the Runnable on the main thread.
                final String responseString = response.body().string();
                Log.i("李明SendSmsBean", responseString);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean sendSmsBean = GsonUtil.fromJson(responseString,ResultStateBean.class);

                        // A null result from GsonUtil is reported as a network error and leaves
                        // the screen open for another try.
                        if (sendSmsBean != null){
                            // Only status "1" counts as success. Any other or missing status shows
                            // the server's message, or the generic retry text if there is none.
                            if (!TextUtils.isEmpty(sendSmsBean.getStatus()) && sendSmsBean.getStatus().equals("1")){
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordLoginActivity.this,sendSmsBean.getMessage());
                                    // ForgetPasswordActivity is still on the back stack and
                                    // registered, and flag 2002 makes it finish. This screen then
                                    // finishes too, so both reset screens close.
                                    EventBus.getDefault().post(new EventBusBean(2002));
                                    lodingDialog.dismiss();
                                    finish();
                                }else {
                                    ToastUtil.showToast(ForgetPasswordLoginActivity.this,"修改成功");
                                    EventBus.getDefault().post(new EventBusBean(2002));
                                    lodingDialog.dismiss();
                                    finish();
                                }
                            }else {
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordLoginActivity.this,sendSmsBean.getMessage());
                                    lodingDialog.dismiss();
                                }else {
                                    ToastUtil.showToast(ForgetPasswordLoginActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }
                        }else {
                            ToastUtil.showToast(ForgetPasswordLoginActivity.this,"网络异常，请重试");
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
                        ToastUtil.showToast(ForgetPasswordLoginActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

}
