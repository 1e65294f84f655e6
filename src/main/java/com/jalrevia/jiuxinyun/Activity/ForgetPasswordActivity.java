/*
 * First step of a password reset. The user enters a phone number and asks the server to text a
 * code, which starts a 60-second countdown on the send button. The code is then verified, and on
 * success ForgetPasswordLoginActivity opens with the phone number as the userCode extra. Each
 * network callback hands its work to runOnUiThread before parsing or touching views, and the
 * loading dialog shown before each request is dismissed on every outcome. The screen registers
 * with the default EventBus between onCreate and onDestroy, and it finishes when an event with
 * flag 2002 arrives.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.IsPhoneUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mReturnBtn;
    private Button mNextBtn;
    private TextView mSendVerificationCodeBtn;
    private EditText mUserPhone;
    private EditText mUserVerificationCode;
    /**
     * Created once in initView and shared by both requests. It is shown before each request and
     * dismissed in every branch of both callbacks.
     */
    private LodingDialog lodingDialog;
    /**
     * Countdown for a successful send that carries a server message. It goes back to null when it
     * finishes, so a later successful send can create a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown for a successful send with no server message. It is kept apart from
     * countDownTimer, and onDestroy cancels both.
     */
    private CountDownTimer countDownTimer1;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any event can arrive so onMessageEvent can close this screen once the
        // new password is saved. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The null check creates the dialog only once per activity instance.
        if (lodingDialog == null){
            lodingDialog = DialogUtil.createLodingDialog(this);
        }

        mUserPhone = findView(R.id.et_userPhone);
        mUserVerificationCode = findView(R.id.et_userVerificationCode);
        mSendVerificationCodeBtn = findView(R.id.tv_sendVerificationCode);
        mNextBtn = findView(R.id.btn_nextBtn);
        mReturnBtn = findView(R.id.iv_returnBtn);

        mSendVerificationCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        //取消 计时器
        if (countDownTimer != null){
            // Cancelling stops onTick and onFinish from writing to the send button of a destroyed
            // activity. Nulling makes the field show that no timer is running.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer1 != null){
            countDownTimer1.cancel();
            countDownTimer1 = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in initView reach the switch. Any other id does
        // nothing.
        switch (v.getId()){
            case R.id.iv_returnBtn://返回
                finish();
                break;
            case R.id.btn_nextBtn://提交
                // The checks run in order: empty phone, phone format, empty code. Only the first
                // failing rule is toasted, so for example an empty phone never reaches
                // IsPhoneUtil.
                if (TextUtils.isEmpty(mUserPhone.getText().toString())){
                    ToastUtil.showToast(this,"手机号不能为空");
                }else if(!IsPhoneUtil.isPhone(mUserPhone.getText().toString())){
                    ToastUtil.showToast(this,"手机号格式不正确");
                }else if (TextUtils.isEmpty(mUserVerificationCode.getText().toString())){
                    ToastUtil.showToast(this,"手机验证码不能为空");
                }else {
                    VerifySmsCodeResult();
                }
                break;
            case R.id.tv_sendVerificationCode://发送手机验证码
                // Sending needs only a valid phone number. The code field is not read on this
                // path.
                if (TextUtils.isEmpty(mUserPhone.getText().toString())){
                    ToastUtil.showToast(this,"手机号不能为空");
                }else if(!IsPhoneUtil.isPhone(mUserPhone.getText().toString())){
                    ToastUtil.showToast(this,"手机号格式不正确");
                }else {
                    sendSMSResult();
                }
                break;

        }
    }

    /**
     * 验证短信验证码
     */
    private void VerifySmsCodeResult() {
        // The dialog goes up before the request starts. Every path in success and failed dismisses
        // it.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // Both values are the raw field text. The phone number is sent under userCode and the
        // typed code under smsCode.
        map.put("userCode",mUserPhone.getText().toString());
        map.put("smsCode", mUserVerificationCode.getText().toString());
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/sys/user/verifySmscode", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read on the thread that delivers the callback and kept as a final
                // string. The Runnable below can then parse it and touch views on the main thread.
                final String responseString = response.body().string();
                Log.i("李明SendSmsBean", responseString);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean sendSmsBean = GsonUtil.fromJson(responseString,ResultStateBean.class);

                        // A null result from GsonUtil falls to the last else and is reported as a
                        // network error.
                        if (sendSmsBean != null){
                            // Only status "1" counts as success. A missing status or any other
                            // value takes the failure branch, which shows the server's message if
                            // there is one and a generic retry text if not.
                            if (!TextUtils.isEmpty(sendSmsBean.getStatus()) && sendSmsBean.getStatus().equals("1")){
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordActivity.this,sendSmsBean.getMessage());
                                    Intent intent = new Intent(ForgetPasswordActivity.this,ForgetPasswordLoginActivity.class);
                                    // The phone number travels as the userCode extra.
                                    // ForgetPasswordLoginActivity reads it to name the account and
                                    // sends it with the new password.
                                    intent.putExtra("userCode",mUserPhone.getText().toString());
                                    lodingDialog.dismiss();
                                    // This screen is not finished here and stays on the back
                                    // stack. It closes only when the 2002 event arrives.
                                    startActivity(intent);
                                }else {
                                    // Same navigation as the branch above, but with a fixed
                                    // success text because the server sent no message.
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"验证成功");
                                    Intent intent = new Intent(ForgetPasswordActivity.this,ForgetPasswordLoginActivity.class);
                                    intent.putExtra("userCode",mUserPhone.getText().toString());
                                    lodingDialog.dismiss();
                                    startActivity(intent);
                                }
                            }else {
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordActivity.this,sendSmsBean.getMessage());
                                    lodingDialog.dismiss();
                                }else {
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }
                        }else {
                            ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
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
                        ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 发送短信
     */
    private void sendSMSResult() {
        // Same request pattern as VerifySmsCodeResult, but only the phone number is sent, under
        // userCode.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userCode",mUserPhone.getText().toString());
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/sys/user/smsSend", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String responseString = response.body().string();
                Log.i("李明SendSmsBean", responseString);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean sendSmsBean = GsonUtil.fromJson(responseString,ResultStateBean.class);

                        if (sendSmsBean != null){
                            if (!TextUtils.isEmpty(sendSmsBean.getStatus()) && sendSmsBean.getStatus().equals("1")){
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordActivity.this,sendSmsBean.getMessage());
                                    // Disabling clicks blocks a second send while the countdown
                                    // runs. onFinish turns clicks back on.
                                    mSendVerificationCodeBtn.setClickable(false);
                                    lodingDialog.dismiss();
                                    //短信验证码 60秒计时
                                    if (countDownTimer == null){
                                        // The null check keeps a second copy of this timer from
                                        // starting while one is running. The timer runs for 60 *
                                        // 1000 ms and ticks every 1000 ms.
                                        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Integer division drops the fraction, so 42500 ms
                                                // left shows as 倒计时(42).
                                                int time = (int)(millisUntilFinished / 1000);
                                                mSendVerificationCodeBtn.setText("倒计时(" + time + ")");
                                            }

                                            @Override
                                            public void onFinish() {
                                                mSendVerificationCodeBtn.setText("发送验证码");
                                                mSendVerificationCodeBtn.setClickable(true);
                                                // Cancelling and nulling the field lets the next
                                                // successful send pass the null check and start a
                                                // fresh countdown.
                                                countDownTimer.cancel();
                                                countDownTimer = null;
                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                }else {
                                    // Same as the branch above, but with a fixed success text and
                                    // its own countDownTimer1. Both timers write to the same
                                    // button.
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"发送验证码成功");
                                    mSendVerificationCodeBtn.setClickable(false);
                                    lodingDialog.dismiss();
                                    //短信验证码 60秒计时
                                    if (countDownTimer1 == null){
                                        countDownTimer1 = new CountDownTimer(60 * 1000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                int time = (int)(millisUntilFinished / 1000);
                                                mSendVerificationCodeBtn.setText("倒计时(" + time + ")");
                                            }

                                            @Override
                                            public void onFinish() {
                                                mSendVerificationCodeBtn.setText("发送验证码");
                                                mSendVerificationCodeBtn.setClickable(true);
                                                countDownTimer1.cancel();
                                                countDownTimer1 = null;
                                            }
                                        };
                                        countDownTimer1.start();
                                    }
                                }
                            }else {
                                // A rejected send leaves the button clickable and starts no
                                // countdown. The user sees the server message or the generic retry
                                // text.
                                if (!TextUtils.isEmpty(sendSmsBean.getMessage())){
                                    ToastUtil.showToast(ForgetPasswordActivity.this,sendSmsBean.getMessage());
                                    lodingDialog.dismiss();
                                }else {
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }
                        }else {
                            ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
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
                        ToastUtil.showToast(ForgetPasswordActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 接收 EventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event){
        // ForgetPasswordLoginActivity posts flag 2002 after the new password is saved, so this
        // finish closes the first reset screen as well. ThreadMode.MAIN makes the call happen on
        // the main thread. A null event or any other flag is ignored.
        if (event != null && event.getFlag() == 2002){
            finish();
        }
    }

}
