/*
 * Settings screen that sets up its title bar, shows the installed version name, and sends every
 * tap through the single onClick switch. Logging out happens only after a confirmation dialog. It
 * finishes the activities through ActivityUtil, clears the stored user and password, resets the
 * push alias to an empty string and then opens LoginActivity. The version check sends an
 * asynchronous request with type=android and parses the JSON reply on the UI thread. It shows a
 * toast only when the server's version string equals the local version code; a network failure
 * shows a retry toast instead.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.AppVersionsBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.ActivityUtil;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.LogoutHelper;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.SingleDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 设置页
 * */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    //定义自定义标题栏控件
    private TextView mLeftText, mRightText, mTitleText;
    private ImageView mLeftImg, mRightImg;
    /**
     * Menu entries; initView registers this activity as the click listener of each one, and
     * onClick tells them apart by view id.
     */
    private TextView mChangePasswordText, mSingOutText, mClickCode, mUserDisclaimer;
    private TextView mEditionNum;
    private SingleDialog dialog;

    /**
     * Left empty; all setup for this screen runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the view lookups in initView search the inflated
        // layout and would find nothing before it exists.
        initView();
    }

    private void initView() {
        //获取自定义标题栏控件
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mChangePasswordText = (TextView) findViewById(R.id.tv_ChangePassword);
        mSingOutText = (TextView) findViewById(R.id.tv_singOut);
        mClickCode = (TextView) findView(R.id.tv_editionCode);
        mEditionNum = (TextView) findView(R.id.tv_editionNum);
        mUserDisclaimer = (TextView) findView(R.id.tv_userDisclaimer);
        //设置标题栏内容
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mTitleText.setText("设置");
        // If the version name cannot be read, getAppVersionName returns null and the label reads
        // "Vnull".
        mEditionNum.setText("V" + getAppVersionName(SettingActivity.this));

        mChangePasswordText.setOnClickListener(this);
        mClickCode.setOnClickListener(this);
        mSingOutText.setOnClickListener(this);
        mUserDisclaimer.setOnClickListener(this);
    }

    /**
     * 返回当前程序版本号
     */

    public static String getAppVersionCode(Context context) {
        // Starts at 0 so that a failed package lookup returns "0" rather than throwing.
        int versioncode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // Converted to a string so it can be compared directly with the server's version text,
        // e.g. versionCode 12 becomes "12".
        return versioncode + "";
    }

    public static String getAppVersionName(Context context) {
        // Stays null when the package lookup fails, and that null is what the caller receives.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes this screen, and each of the four menu entries opens its own
        // action.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_ChangePassword:
                Intent IntentChange = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(IntentChange);
                break;
            case R.id.tv_editionCode:
                CheckEditionResult();
                break;
            case R.id.tv_singOut:
                // The right button ("确定") runs the logout sequence; onClickLeft is empty, so "取消"
                // triggers nothing here.
                DialogUtil.createNormalDialog(SettingActivity.this, "退出登录", "您确定要退出登录吗？", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        // The stored session is cleared before LoginActivity starts: saved user
                        // bean set to null, saved password set to an empty string, push alias
                        // reset.
                        ActivityUtil.getInstance().finishAll();
                        SPutils.saveUserBean(SettingActivity.this, null);
                        SPutils.saveUserPass(SettingActivity.this, "");
                        // An empty alias is sent to JPush; the callback only logs the returned
                        // status code.
                        JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.e("JPush", "Jpush status: " + i);
                            }
                        });
                        Intent intentSingOut = new Intent(SettingActivity.this, LoginActivity.class);
                        LogoutHelper.logout();
                        startActivity(intentSingOut);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                });
                break;
            case R.id.tv_userDisclaimer:
                Intent UserDisclaimerIntent = new Intent(SettingActivity.this, UserAgreementActivity.class);
                // Extra "UserType" with value "2" is read by the agreement screen.
                UserDisclaimerIntent.putExtra("UserType", "2");
                startActivity(UserDisclaimerIntent);
                break;
        }
    }


    private void CheckEditionResult() {
        Map<String, String> map = new HashMap<>();
        // Only parameter of the version request; it asks for the Android entry.
        map.put("type", "android");
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/sys/appVersion/get", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read here, before switching threads, and captured as a final string
                // so the UI-thread Runnable can parse it.
                final String responseBody = response.body().string();
                Log.i("张三CheckEditionBean", responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each level is checked in turn: a non-null bean, a non-empty status equal
                        // to "1", a result map, then an app version entry. A miss at any step ends
                        // silently with no message.
                        AppVersionsBean BeanResult = GsonUtil.fromJson(responseBody, AppVersionsBean.class);
                        if (BeanResult != null) {
                            if (!TextUtils.isEmpty(BeanResult.getStatus())) {
                                if (BeanResult.getStatus().equals("1")) {
                                    AppVersionsBean.ResultMapBean ResultMap = BeanResult.getResultMap();
                                    if (BeanResult.getResultMap() != null) {
                                        AppVersionsBean.ResultMapBean.AppVersionBean AppVersion = ResultMap.getAppVersion();
                                        if (AppVersion != null) {
                                            String VersionString = AppVersion.getVersion();
                                            // Only an exact match shows "当前是最新版本". For example,
                                            // server "12" against local version code 12 gives a
                                            // toast, while server "13" shows nothing.
                                            if (VersionString.equals(SettingActivity.getAppVersionCode(SettingActivity.this))) {
                                                ToastUtil.showToast(SettingActivity.this, "当前是最新版本");
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Toasts must be shown on the UI thread, so the failure message is posted there as
                // well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SettingActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }


}
