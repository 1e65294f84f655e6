/*
 * Runs the login flow as a chain of three steps, each started only when the previous one succeeds.
 * First the phone and password are validated locally and posted to the backend login endpoint.
 * Next an IM token is requested using the typed phone number as accid. Finally the IM AuthService
 * login is run with that token. The steps share state through the fields userBean and
 * imAccidResponse, and the loading dialog is shown at the start of the chain. Each handled failure
 * shows a toast and dismisses the dialog. On success the chain persists the responses and
 * credentials, sets the JPush alias and opens HomeActivity. The screen also shows a kicked-offline
 * notice when launched with KICK_OUT, prefills saved credentials, and clears them when an EventBus
 * event carries flag 2002.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.ImAccidBean;
import com.jalrevia.jiuxinyun.Beans.UserBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.IsPhoneUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.Preferences;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    // 申请的基本权限
    private static final String[] BASIC_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
    };


    /**
     * Log tag used when the IM login reports a failure code.
     */
    public static final String TAG_IM = "TagIm";
    /**
     * Intent extra key read in onParseIntent; true means this screen was opened after the user was
     * kicked offline.
     */
    public static final String KICK_OUT = "KICK_OUT";
    /**
     * Ties the MPermission request to the two annotated result methods below, which match on this
     * same value.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private static final int REQUEST_CODE_ADVANCED = 2;
    private static final int REQUEST_CODE_NORMAL = 1;
    private Button mBtnLogin;//登录
    private TextView mForgetPasswordBtn;//忘记密码
    private EditText mUserPhone;//电话号码
    private EditText mUserPassword;//密码
    private ImageView mSwitchPassword;//密文密码切换按钮
    private TextView mUserAgreement;//注册用户协议
    private TextView mUserPrivacyPolicy;//注册隐私政策
    /**
     * Set from the backend login response; getData reads it again after the IM login to save the
     * user and take the userCode for the push alias.
     */
    private UserBean userBean;
    private UserTwoBean userTwoBean;
    /**
     * Raw body of the token refresh response. It is parsed on the UI thread and later saved
     * verbatim by saveImUserToken.
     */
    private String imAccidResponse;
    private String account = "10012";
    /**
     * True while the password is masked; onClick flips it each time the eye icon is tapped.
     */
    private boolean isHidden = true;
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required for onMessageEvent to receive events; onDestroy unregisters to
        // balance it.
        EventBus.getDefault().register(this); //注册, 必须加
        setContentView(R.layout.activity_login);
        // Runs before the views are bound; it only shows a toast and touches no view fields.
        onParseIntent();
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        //初始化 Loding 动画
        lodingDialog = DialogUtil.createLodingDialog(this);
        mUserPhone = (EditText) findViewById(R.id.et_userPhone);
        mUserPassword = (EditText) findViewById(R.id.et_userPassword);

        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mForgetPasswordBtn = (TextView) findView(R.id.tv_forgetPasswordBtn);
        mSwitchPassword = (ImageView) findView(R.id.iv_switchPassword);
        mUserAgreement = (TextView) findView(R.id.tv_userAgreement);
        mUserPrivacyPolicy = (TextView) findView(R.id.tv_userPrivacyPolicy);

        //监听事件
        mBtnLogin.setOnClickListener(this);
        mForgetPasswordBtn.setOnClickListener(this);
        mSwitchPassword.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);
        mUserPrivacyPolicy.setOnClickListener(this);


        // Saved credentials are prefilled only when both the number and the password are
        // non-empty.
        String userNumber = SPutils.queryUserNumber(this);
        String userPass = SPutils.queryUserPass(this);

        if (!userNumber.equals("") && !userPass.equals("")) {
            mUserPhone.setText(userNumber);
            mUserPassword.setText(userPass);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: //登录
                LoginResult();
                break;
            case R.id.tv_forgetPasswordBtn: //跳转到忘记密码页面
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.iv_switchPassword: //实现密码明文密文的功能
                // Swaps between plain and masked display and updates the icon to match; isHidden
                // is flipped in both branches so the next tap reverses the change.
                if (isHidden) {
                    mUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_plaintext); //设置图片为明文
                    isHidden = !isHidden;
                } else {
                    mUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSwitchPassword.setImageResource(R.mipmap.img_ciphertext); //设置图片为密文
                    isHidden = !isHidden;
                }
                mUserPassword.postInvalidate();
                // After the transformation swap, the cursor is moved to the end of the text so
                // typing continues after the last character.
                CharSequence text = mUserPassword.getText(); //获取所有的文字
                if (text instanceof Spannable) {
                    //让光标在编辑框的文字的后面
                    Spannable spText = (Spannable) text;
                    Selection.setSelection(spText, text.length());
                }
                break;
            case R.id.tv_userAgreement:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // The agreement and privacy links open the same activity, told apart only by the
                // UserType extra ("3" here, "1" below).
                intent.putExtra("UserType", "3");
                startActivity(intent);
                break;
            case R.id.tv_userPrivacyPolicy:
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                intent1.putExtra("UserType", "1");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: empty phone, then phone format via IsPhoneUtil, then empty
     * password. The first failure shows a toast and stops, and only input that passes all three
     * sends a request.
     */
    private void LoginResult() {  //登录预处理校验
        //判断手机号码与密码是否规范
        if (mUserPhone.getText().toString().equals("")) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!(IsPhoneUtil.isPhone(mUserPhone.getText().toString()))) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (mUserPassword.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            JiuXinLoginResult(); //登录，发起网络请求
        }
    }

    private void JiuXinLoginResult() {
        //显示dialog
        lodingDialog.show();
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("userCode", mUserPhone.getText().toString());
        map.put("pwd", mUserPassword.getText().toString());
        //登录请求
        okhttpUtil.getDataAsynFromNet("https://api.example/wsApi/sys/user/checkLoginIn", map,
                new OkhttpUtil.MyNetCall() {

                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String strLogin = response.body().string();
                        Log.d("李雷UserInfo", strLogin);
                        // A null bean or a null status is treated as a network error. Status "1"
                        // continues to the IM step; any other status, for example "0", shows the
                        // server's message.
                        userBean = GsonUtil.fromJson(strLogin, UserBean.class);
                        if (userBean != null && userBean.getStatus() != null) {
                            if (userBean.getStatus().equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //登录云信
                                        ImLoginResult();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(LoginActivity.this, userBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                });
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            });
                        }

                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

    }

    /**
     * 被其他端踢下线时的提示处理
     */
    private void onParseIntent() {
        // Defaults to false, so a normal launch returns here without showing anything.
        boolean kickOut = getIntent().getBooleanExtra(KICK_OUT, false);
        if (!kickOut) {
            return;
        }

        // Maps the kicking client type to a label. Windows and MAC share the same label, and REST
        // and any unlisted type fall to their own labels, with the default being the mobile label.
        int clientType = NIMClient.getService(AuthService.class).getKickedClientType();
        String client;
        switch (clientType) {
            case ClientType.Web:
                client = "网页端";
                break;
            case ClientType.Windows:
                client = "电脑端";
                break;
            case ClientType.MAC:
                client = "电脑端";
                break;
            case ClientType.REST:
                client = "服务端";
                break;
            default:
                client = "移动端";
                break;
        }

        // The chosen label is inserted into the kickout_contents format string.
        ToastUtil.showToast(this, String.format(getString(R.string.kickout_contents), client));
    }

    //网易云信登录
    private void ImLoginResult() {
        Map<String, String> map = new HashMap<>();
        String userPhone = mUserPhone.getText().toString();
        // The accid is the phone number as typed, not a value taken from userBean.
        map.put("accid", userPhone);
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/sys/user/refreshToken", map,
                new OkhttpUtil.MyNetCall() {

                    @Override
                    public void success(Call call, Response response) {
                        // If reading the body fails, the field is set to null so the parse below
                        // cannot reuse a response left over from an earlier attempt.
                        try {
                            imAccidResponse = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            imAccidResponse = null;
                        }
                        Log.i("李雷ImAccidBean", "refreshToken response received");
                        //在主线程里面根据Url取到数据并显示在UI控件上
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed on the UI thread. Code 200 proceeds to the IM login with
                                // info's accid and token; any other code shows an invalid-input
                                // toast; a null result shows the network error toast.
                                ImAccidBean imAccidBean = GsonUtil.fromJson(imAccidResponse, ImAccidBean.class);
                                if (imAccidBean != null) {
                                    if (imAccidBean.getCode() == 200) {
                                        Log.i("李雷ImAccidBean", "1");
                                        LoginInfo loginInfo = new LoginInfo(imAccidBean.getInfo().getAccid(), imAccidBean.getInfo().getToken());
                                        Log.i("李雷ImAccidBean", "2");
                                        getData(loginInfo);
                                    } else {
                                        ToastUtil.showToast(LoginActivity.this, "无效输入，请重试");
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        //在主线程里面提示网络异常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });


    }

    private void getData(LoginInfo loginInfo) {
        // Final step: the dialog is dismissed on every callback path below, and only a non-null
        // LoginInfo in onSuccess leads to HomeActivity.
        NIMClient.getService(AuthService.class).
                login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (param != null) {
                    //隐藏dialog
                    lodingDialog.dismiss();
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // The whole token refresh response string is saved here, not just the token
                    // field.
                    SPutils.saveImUserToken(LoginActivity.this, imAccidResponse);
                    SPutils.saveUserBean(LoginActivity.this, userBean);
                    // The head image is saved only when it is non-empty; an empty value skips the
                    // call.
                    String headImage = userBean.getResultMap().getUserDO().getHeadImage();
                    if (!TextUtils.isEmpty(headImage)) {
                        SPutils.saveUserHeadImage(LoginActivity.this, headImage);
                    }


                    // The typed phone and password are saved so that initView can prefill them on
                    // the next launch.
                    SPutils.saveUserNumber(LoginActivity.this, mUserPhone.getText().toString());
                    SPutils.saveUserPass(LoginActivity.this, mUserPassword.getText().toString());
                    Log.i("UserCode", userBean.getResultMap().getUserDO().getUserCode());
                    // The push alias is the backend userCode; the callback only logs its result
                    // code.
                    JPushInterface.setAlias(LoginActivity.this, userBean.getResultMap().getUserDO().getUserCode(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            Log.e("JPush", "Jpush status: " + i);
                        }
                    });
                    // Saves the account and token as returned by the IM login, which may differ
                    // from the values that were sent in loginInfo.
                    saveLoginInfo(param.getAccount(), param.getToken());
                    startActivity(intent);
                    // Finishing removes the login screen, so pressing back in HomeActivity does
                    // not return here.
                    finish();
                } else {
                    ToastUtil.showToast(LoginActivity.this, "网络异常，请重试");
                    lodingDialog.dismiss();
                }

            }

            @Override
            public void onFailed(int code) {
                Log.i(TAG_IM, loginInfo.getAccount() + "-------------");
                // Codes 302 and 404 share the login_failed message; any other code is shown
                // numerically, for example "登录失败: 408".
                if (code == 302 || code == 404) {
                    ToastUtil.showToast(LoginActivity.this, R.string.login_failed);
                    Log.i("loginCode", code + "");
                    lodingDialog.dismiss();
                } else {
                    ToastUtil.showToast(LoginActivity.this, "登录失败: " + code);
                    lodingDialog.dismiss();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("李雷ImAccidBean", String.valueOf(exception.getMessage()));
                ToastUtil.showToast(LoginActivity.this, R.string.login_exception);
                lodingDialog.dismiss();
            }


        });
    }


    /**
     * Requests every permission in BASIC_PERMISSIONS with request code 100. The result arrives in
     * one of the two annotated methods below.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    /**
     * Called on grant: shows a toast, then logs the final permission states.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        try {
            ToastUtil.showToast(this, "授权成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Both a denial and a "never ask again" answer land in this one handler.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        try {
            ToastUtil.showToast(this, "未全部授权，部分功能可能无法正常运行！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }


    /**
     * 保存登录信息
     *
     * @param account
     * @param token
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    /**
     * Runs on the main thread so the EditTexts can be cleared directly. Only flag 2002 clears the
     * fields and the saved number and password; any other flag, or a null event, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) { //用于清除账号密码
        if (eventBusBean != null && eventBusBean.getFlag() == 2002) {
            mUserPhone.setText("");
            mUserPassword.setText("");
            SPutils.saveUserNumber(LoginActivity.this, "");
            SPutils.saveUserPass(LoginActivity.this, "");

        }
    }
}
