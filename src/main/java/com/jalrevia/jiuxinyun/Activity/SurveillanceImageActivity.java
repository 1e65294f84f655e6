/*
 * Live monitoring screen for one person. It shows profile data from intent extras and installs the
 * Ezviz (EZOpenSDK) access token taken from the serialized YingShiTokenBean. A worker thread
 * fetches the account's device list and signals mHandler, which runs startPlay on the main thread.
 * startPlay picks the device whose serial equals "EquipmentId" and plays its camera at index 0
 * into the SurfaceView. The surface callbacks keep mRealPlaySh current and pass it to the player,
 * and onDestroy stops and releases the player.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.jalrevia.jiuxinyun.Beans.YingShiTokenBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.List;

public class SurveillanceImageActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    //定义自定义标题栏控件
    private TextView mLeftText, mRightText, mTitleText;
    private ImageView mLeftImg, mRightImg;
    private ImageView mUserHeadPortraitImg;//老人头像
    private TextView mUserNameText, mUserSexText, mUserAgeText, mUserAddressText;//老人信息
    //老人信息
    private String equipmentId, equipment, userName, userAge, userSex, userAddress, userImage;

    /**
     * Carries the Ezviz access token; initView reads it without a null check, so the launching
     * intent must include it.
     */
    private YingShiTokenBean yingShiTokenBean;

    /**
     * Stays null until startPlay creates a player; onDestroy and the surface callbacks check for
     * null before using it.
     */
    private EZPlayer mEZPlayer = null;
    private SurfaceView mUserMonitorSv;

    /**
     * Assigned on the worker thread and read in startPlay only after MSG_ON_DEVICE_RESPONSE
     * arrives.
     */
    private List<EZDeviceInfo> mDeviceInfoList;

    private final static int MSG_ON_DEVICE_RESPONSE = 1;

    /**
     * Starts as the SurfaceView's holder, is replaced in surfaceCreated, and becomes null in
     * surfaceDestroyed.
     */
    private SurfaceHolder mRealPlaySh;


    /**
     * 取设备指定位置的摄像机信息，没有时返回 null
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int position) {
        if (deviceInfo == null)
            return null;

        // A device reporting zero cameras, or having no camera list, yields null.
        if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null) {
            return null;
        }

        // Position must be below the list size. With one camera, position 0 returns it and
        // position 1 returns null.
        if (deviceInfo.getCameraInfoList().size() <= position)
            return null;

        return deviceInfo.getCameraInfoList().get(position);
    }

    /**
     * 为了介入萤石云SDK进页面就开始直播播放而准备
     */
    private Handler mHandler = new Handler() {
        // Created on the main thread together with the activity, so a message sent from the worker
        // thread runs startPlay on the main thread. The player also receives this handler, but
        // only message code 1 is acted upon.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_DEVICE_RESPONSE:
                    startPlay();
                    break;
            }
        }
    };

    private void startPlay() {
        //按设备序列号查找要播放的设备，使用通道 0
        EZDeviceInfo playDeviceInfo = null;
        // Linear search by serial number; the first device whose serial equals equipmentId is
        // chosen.
        for (EZDeviceInfo deviceInfo : mDeviceInfoList) {
            Log.d("EZDeviceInfo", deviceInfo.getDeviceName() + ";;SN=" + deviceInfo.getDeviceSerial() + ";; type=" + deviceInfo.getDeviceType());
            Log.d("EZDeviceInfo", equipment);
            if (equipmentId.equals(deviceInfo.getDeviceSerial())) {
                playDeviceInfo = deviceInfo;
                break;
            }
        }
        // Nothing plays once the screen is gone: the device list may arrive after the user left.
        if (playDeviceInfo == null || isDestroyed())
            return;

        // Only camera index 0 of the matched device is played.
        EZCameraInfo cameraInfo = getCameraInfoFromDevice(playDeviceInfo, 0);
        if (null == cameraInfo) {
            return;
        }

        mEZPlayer = EZOpenSDK.getInstance().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());

        // If the SDK cannot create a player, nothing plays and no message is shown.
        if (null == mEZPlayer) {
            return;
        }

        mEZPlayer.setHandler(mHandler);
        // If the surface is not ready yet, this is the holder from initView; surfaceCreated hands
        // the player the live holder later.
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surveillance_image);
        initView();
    }

    private void initView() {
        //获取自定义标题栏控件
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        //设置标题栏内容
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("监控影像");
        mLeftImg.setOnClickListener(this);

        mUserHeadPortraitImg = (ImageView) findViewById(R.id.iv_userHeadPortrait);
        mUserNameText = (TextView) findViewById(R.id.tv_userName);
        mUserSexText = (TextView) findViewById(R.id.tv_userSex);
        mUserAgeText = (TextView) findViewById(R.id.tv_userAge);
        mUserAddressText = (TextView) findViewById(R.id.tv_userAddress);

        mUserMonitorSv = (SurfaceView) findViewById(R.id.sv_userMonitor);
        //获取上一个界面传过来的参数
        Intent intent = getIntent();
        //接收萤石云协调信息
        yingShiTokenBean = (YingShiTokenBean) intent.getSerializableExtra("yingShiTokenBean");
        // The token is installed before the device-list thread starts at the end of initView.
        EZOpenSDK.getInstance().setAccessToken(yingShiTokenBean.getResultMap().getYingshi().getAccessToken());
        equipmentId = intent.getStringExtra("EquipmentId");
        equipment = intent.getStringExtra("Equipment");
        userName = intent.getStringExtra("UserName");
        userAge = intent.getStringExtra("UserAge");
        userSex = intent.getStringExtra("UserSex");
        userAddress = intent.getStringExtra("UserAddress");
        userImage = intent.getStringExtra("UserImage");
        mUserNameText.setText(userName);
        // The age gets the suffix "岁", so "72" is shown as "72岁".
        mUserAgeText.setText(userAge + "岁");
        mUserSexText.setText(userSex);
        mUserAddressText.setText(userAddress);
        GlideUtil.loadRoundCircleImage(SurveillanceImageActivity.this, userImage, mUserHeadPortraitImg);

        mRealPlaySh = mUserMonitorSv.getHolder();
        // Registers this activity for surface lifecycle events, keeping mRealPlaySh and the
        // player's surface in step.
        mRealPlaySh.addCallback(this);

        Thread getDeviceThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Requests page 0 with 20 devices per page; a matching device outside that
                    // first page is never found, so nothing plays.
                    mDeviceInfoList = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    mHandler.sendEmptyMessage(MSG_ON_DEVICE_RESPONSE);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        };
        getDeviceThread.start();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // Reattaches the player to the newly created surface when the player already exists.
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != mEZPlayer) {
            // The player is detached before the surface goes away so it no longer draws into a
            // destroyed surface.
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The live stream and the player (which holds mHandler) end with the screen.
        if (mEZPlayer != null) {
            // The live stream is stopped before the player is released.
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
