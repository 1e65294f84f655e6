/*
 * Shows a review of an inspection request prepared on an earlier screen and submits it to the
 * server. The selected items, patient, device details, time slot, history and examination text
 * arrive as Intent extras that initView reads once, along with summing the item prices and filling
 * the form. Tapping the submit text posts the request through OkhttpUtil, and on status "1" the
 * screen opens PaymentOnArrivalActivity with the booking code, time and place. Between onCreate
 * and onDestroy the activity also listens on EventBus and closes itself when an event with flag 1
 * arrives.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.AppointmentFormListAdapter;
import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.PatientBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.ListViewForScrollview;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentFormActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mTitleText;
    private TextView mInspectionHospitalText;
    private TextView mCheckTypeText;
    private ListViewForScrollview mExaminationSiteList;
    private TextView mInspectionTimeText;
    private TextView mUserName;
    private TextView mUserSex;
    private TextView mUserAge;
    private TextView mUserPhone;
    private TextView mInspectionPlace;
    private TextView mAppointmentClick;
    /**
     * Comma-joined item ids for the request; reset to empty on every submit so repeated taps do
     * not keep appending to the old value.
     */
    private String ids = "";
    private String time;
    private String timeId;
    private UserTwoBean userTwoBean;
    private LodingDialog lodingDialog;
    private String history;
    private String examination;
    private TextView mBingShi;
    private TextView mChaTi;
    /**
     * Sum of the item prices computed in initView and sent as totalPrice; it is separate from
     * prices, the string extra that is only forwarded to the next screen.
     */
    private double prices2;
    /**
     * Items chosen for inspection, taken from the stringList extra; they drive the price sum, the
     * id list and the list adapter.
     */
    public List<DeviceDetailsBean.ResultMapBean.EInfotListBean> stringList;
    private DeviceDetailsBean deviceList;
    private PatientBean.ResultMapBean.PatinfoListBean patientBean;
    private String prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_form);
        // Registered here and unregistered in onDestroy, so flag-1 events can close this screen
        // for its whole lifetime; the two calls must stay paired.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Takes the logged-in user from MyApplication only if none is set yet; its id and deptId
        // go into the request.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }

        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mInspectionHospitalText = (TextView) findView(R.id.tv_inspectionHospital);
        mCheckTypeText = (TextView) findView(R.id.tv_checkType);
        mExaminationSiteList = (ListViewForScrollview) findView(R.id.lv_examinationSiteList);
        mInspectionTimeText = (TextView) findView(R.id.tv_inspectionTime);
        mUserName = (TextView) findView(R.id.tv_userName);
        mUserSex = (TextView) findView(R.id.tv_userSex);
        mUserAge = (TextView) findView(R.id.tv_userAge);
        mUserPhone = (TextView) findView(R.id.tv_userPhone);
        mInspectionPlace = (TextView) findView(R.id.tv_inspectionPlace);
        mAppointmentClick = (TextView) findView(R.id.tv_appointmentClick);
        mBingShi = (TextView) findView(R.id.tv_bingshi);
        mChaTi = (TextView) findView(R.id.tv_chati);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("申请单");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        // Created once and reused for every submit; every response path below dismisses it.
        lodingDialog = DialogUtil.createLodingDialog(AppointmentFormActivity.this);
        mLeftImg.setOnClickListener(this);
        mAppointmentClick.setOnClickListener(this);
        Intent intent = getIntent();
        // These extras are read without null checks, so the launching screen must supply
        // stringList, patientBean and deviceList or initView fails.
        stringList = (List<DeviceDetailsBean.ResultMapBean.EInfotListBean>) intent.getSerializableExtra("stringList");
        patientBean = (PatientBean.ResultMapBean.PatinfoListBean) intent.getSerializableExtra("patientBean");
        // Items priced 120.0 and 80.5 give 200.5; an empty list leaves the sum at 0.0.
        prices2 = 0.0;
        for (int i = 0; i < stringList.size(); i++) {
            double price = stringList.get(i).getPrice();
            prices2 += price;
        }

        time = intent.getStringExtra("Time");
        history = intent.getStringExtra("history");
        examination = intent.getStringExtra("examination");
        timeId = intent.getStringExtra("TimeId");
        deviceList = (DeviceDetailsBean) intent.getSerializableExtra("deviceList");
        prices = intent.getStringExtra("prices");

        mInspectionHospitalText.setText(deviceList.getResultMap().getEquipment().getHospital());
        mCheckTypeText.setText(deviceList.getResultMap().getEquipment().getEquipmentType());
        mInspectionTimeText.setText(time);
        mUserName.setText(patientBean.getName());
        mUserAge.setText(patientBean.getAge() + " 岁");
        mUserPhone.setText(patientBean.getMobile());
        mUserSex.setText(patientBean.getSex());
        mInspectionPlace.setText(deviceList.getResultMap().getEquipment().getInspectAddress());
        mBingShi.setText(history);
        mChaTi.setText(examination);
        // Returning true consumes every touch on the list, so it neither scrolls nor passes taps
        // on to its rows.
        mExaminationSiteList.setOnTouchListener(new View.OnTouchListener() {  //滑动监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        AppointmentFormListAdapter adapter = new AppointmentFormListAdapter(AppointmentFormActivity.this, stringList);
        mExaminationSiteList.setAdapter(adapter);
    }


    @Override
    protected void init() {


    }

    @Override
    public void onClick(View view) {
        // Two views send clicks here: the return icon closes the screen and the submit text posts
        // the request.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_appointmentClick:
                PostDeviceInspectRequest();
                break;
        }
    }

    /**
     * POST请求申请检查
     */
    private void PostDeviceInspectRequest() {
        // Shown before the call; a success, an error status, a null parse result and a network
        // failure each dismiss it.
        lodingDialog.show();
        // Each id is followed by a comma, so ids 3 and 7 give "3,7," with the trailing comma kept.
        ids = "";
        for (int i = 0; i < stringList.size(); i++) {
            ids += (stringList.get(i).getId() + ",");
        }
        Map<String, String> map = new HashMap<>();
        // User, device and time fields are always sent; reviewType is the equipment type and
        // reviewAddress comes from the hospital record rather than the equipment.
        map.put("userId", userTwoBean.getId() + "");
        map.put("deptId", userTwoBean.getDeptId());
        map.put("equipmentId", deviceList.getResultMap().getEquipment().getId() + "");
        map.put("reviewType", deviceList.getResultMap().getEquipment().getEquipmentType());
        map.put("reviewTimeId", timeId);
        map.put("reviewTime", time);
        map.put("reviewAddress", deviceList.getResultMap().getHospital().getAddress());

        // Patient fields are added only when non-null and non-empty, so a missing name, image,
        // sex, mobile or id code sends no key at all.
        if (patientBean.getName() != null && !patientBean.getName().equals("")) {
            map.put("patinfoName", patientBean.getName());
        }
        if (patientBean.getHeadImage() != null && !patientBean.getHeadImage().equals("")) {
            map.put("patinfoImage", patientBean.getHeadImage());
        }
        if (patientBean.getSex() != null && !patientBean.getSex().equals("")) {
            map.put("patinfoSex", patientBean.getSex());
        }
        // Age is turned into text before the empty check, so the key is left out only when that
        // text is empty.
        if (!(patientBean.getAge() + "").equals("")) {
            map.put("patinfoAge", patientBean.getAge() + "");
        }
        if (patientBean.getMobile() != null && !patientBean.getMobile().equals("")) {
            map.put("patinfoMobile", patientBean.getMobile());
        }
        if (patientBean.getIdCode() != null && !patientBean.getIdCode().equals("")) {
            map.put("patinfoIdcode", patientBean.getIdCode());
        }
        map.put("brief", history);
        map.put("physical", examination);
        // totalPrice is the computed sum, e.g. "200.5"; the prices extra is not used in the
        // request.
        map.put("totalPrice", prices2 + "");
        map.put("rpIds", ids);
        OkhttpUtil.getInstance().postDataAsynToNet("https://service.example/wsApi/review/save", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read once here and logged before switching threads; parsing and all
                // view work then run inside runOnUiThread.
                final String string = response.body().string();
                Log.i("DevResultStateBean", string);
                AppointmentFormActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result takes the same network-error branch as a failed call.
                        ResultStateBean resultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" counts as success; any other status shows the server's
                            // message and stays on this screen.
                            if (resultStateBean.getStatus().equals("1")) {
                                lodingDialog.dismiss();
                                ToastUtil.showToast(AppointmentFormActivity.this,"提交成功");
                                // The next screen gets the time slot, the review code from the
                                // reply, the forwarded prices string, the hospital name and its
                                // address; this screen is not finished here.
                                Intent intent=new Intent(AppointmentFormActivity.this,PaymentOnArrivalActivity.class);
                                intent.putExtra("time",time);
                                intent.putExtra("Code",resultStateBean.getResultMap().getReviewCode());
                                intent.putExtra("totalPrice",prices);
                                intent.putExtra("HosipitalName",deviceList.getResultMap().getEquipment().getHospital());
                                intent.putExtra("Address",deviceList.getResultMap().getHospital().getAddress());
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(AppointmentFormActivity.this,resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(AppointmentFormActivity.this,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failed call also posts its toast and dismiss to the UI thread.
                AppointmentFormActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(AppointmentFormActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only a non-null event with flag 1 closes the screen; other flags are ignored.
        if (eventBusBean != null){
            if (eventBusBean.getFlag() == 1){
                finish();
            }
        }
    }
}
