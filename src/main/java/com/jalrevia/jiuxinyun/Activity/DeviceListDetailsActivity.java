/*
 * Loads one review record from the detail endpoint, shows its clinic, check type, examined sites,
 * time, patient data, place, history and examination, and then offers status buttons. onCreate
 * calls initView, which reads the views, the logged-in user and the "numberId" and "types" intent
 * extras before calling DeviceListDetailsResult. The callback for that request parses the body on
 * the UI thread into devaiceListDetailsBean and decides which buttons appear. onClick turns a
 * button press into a status string for OnStateResult. OnStateResult takes the record id from
 * devaiceListDetailsBean, so it depends on the detail response having been parsed. A successful
 * status change posts an EventBusBean and closes the page.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.DeviceListDetailsAdapter;
import com.jalrevia.jiuxinyun.Beans.DevaiceListDetailsBean;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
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

/**
 * 设备列表详情页
 */

public class DeviceListDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Header bar views. initView shows only the back image, hides the other three, and makes the
     * back image close the page.
     */
    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    //标题
    private TextView mTitleText;
    //检查诊所
    private TextView mInspectionHospitalText;
    //检查类型
    private TextView mCheckTypeText;
    //检查部位
    private ListViewForScrollview mExaminationSiteList;
    //检查时间
    private TextView mInspectionTimeText;
    //患者姓名
    private TextView mUserName;
    //患者性别
    private TextView mUserSex;
    //患者年龄
    private TextView mUserAge;
    //联系方式
    private TextView mUserPhone;
    //检查地点
    private TextView mInspectionPlace;
    //状态按钮
    private Button mDeviceStateClick,mDeviceStateClick2;
    /**
     * Loading dialog shared by both requests. Each request shows it first, and every callback
     * branch dismisses it.
     */
    private LodingDialog lodingDialog;
    //病史 查体
    private TextView mBingShi,mChaTi;
    //详情数据
    private DevaiceListDetailsBean devaiceListDetailsBean;
    /**
     * Record id from the "numberId" extra, sent as "id" to the detail endpoint. The status request
     * uses the id from the parsed response instead.
     */
    private String numberId;
    /**
     * Logged-in user from MyApplication. Its id, deptId and type are sent as userId, deptId and
     * type with both requests.
     */
    private UserTwoBean userTwoBean;
    /**
     * List type from the "types" extra. The values "1" and "2" each select their own button set,
     * as the table in the detail callback and onClick show.
     */
    private String types;
    /**
     * Nothing happens here; the page sets itself up through onCreate and initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findView call looks up ids in it.
        setContentView(R.layout.activity_device_list_details);
        initView();
    }

    /**
     * 实例化view
     */
    private void initView() {
        // Reads the user only while the field is still null, so a user that is already set is
        // kept.
        if(userTwoBean == null){
            userTwoBean = MyApplication.getUserBean();
        }
        //实例化头部数据
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mTitleText = findView(R.id.tv_title);
        //检查诊所
        mInspectionHospitalText = findView(R.id.tv_inspectionHospital);
        //检查类型
        mCheckTypeText = findView(R.id.tv_checkType);
        //检查部位
        mExaminationSiteList = findView(R.id.lv_examinationSiteList);
        //检查时间
        mInspectionTimeText = findView(R.id.tv_inspectionTime);
        //患者姓名
        mUserName = findView(R.id.tv_userName);
        //患者性别
        mUserSex = findView(R.id.tv_userSex);
        //患者年龄
        mUserAge = findView(R.id.tv_userAge);
        //联系方式
        mUserPhone = findView(R.id.tv_userPhone);
        //检查地点
        mInspectionPlace = findView(R.id.tv_inspectionPlace);
        //状态按钮
        mDeviceStateClick = findView(R.id.bt_deviceState);
        mDeviceStateClick2 = findView(R.id.bt_deviceState2);
        //病史 查体
        mBingShi = findView(R.id.tv_bingshi);
        mChaTi = findView(R.id.tv_chati);
        //设置view
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("详情");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        //屏蔽列表的触摸事件
        mExaminationSiteList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Created before the request below, because DeviceListDetailsResult shows it at once.
        lodingDialog =  DialogUtil.createLodingDialog(DeviceListDetailsActivity.this);
        //设置点击点击事件
        mLeftImg.setOnClickListener(this);
        mDeviceStateClick.setOnClickListener(this);
        mDeviceStateClick2.setOnClickListener(this);
        //详情id和列表类型
        numberId = getIntent().getStringExtra("numberId");
        types = getIntent().getStringExtra("types");
        /**
         * 网络请求
         */
        DeviceListDetailsResult();
    }

    /**
     * 网络请求
     */
    private void DeviceListDetailsResult() {
        // The loading dialog shown here is dismissed on every path: a parsed response, a null or
        // unparseable body or one without a result map, and a network failure.
        lodingDialog.show();
        // All values are strings; the user id is made into one by prefixing "".
        Map<String,String> params = new HashMap<>();
        params.put("id",numberId);
        params.put("userId",""+userTwoBean.getId());
        params.put("deptId",userTwoBean.getDeptId());
        params.put("type",userTwoBean.getType());
        // Both callbacks post their work through runOnUiThread, so fields and views change only on
        // the UI thread.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://app.example/wsApi/review/detail", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read here, before the UI runnable, and captured as a final local for
                // it.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in the field because onClick and OnStateResult later read the
                        // record id and review status from it.
                        devaiceListDetailsBean = GsonUtil.fromJson(string, DevaiceListDetailsBean.class);
                        if(devaiceListDetailsBean != null && devaiceListDetailsBean.getResultMap() != null){
                            // Equipment info may be absent. In that case clinic, check type and
                            // place keep their layout text.
                            if(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo() != null){
                                //检查诊所 检查类型
                                mInspectionHospitalText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getHospital());
                                mCheckTypeText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getEquipmentType());
                            }
                            List<DevaiceListDetailsBean.ResultMapBean.ReviewInfoBean.RpListBean> rpList = devaiceListDetailsBean.getResultMap().getReviewInfo().getRpList();
                            // The adapter is set only for a non-empty list. With null or no
                            // entries, the list stays as it was.
                            if(rpList != null && rpList.size() >0){
                                mExaminationSiteList.setAdapter(new DeviceListDetailsAdapter(DeviceListDetailsActivity.this,rpList));
                            }
                            //检查时间
                            mInspectionTimeText.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewTime());
                            //患者姓名
                            mUserName.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoName());
                            //患者性别
                            mUserSex.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoSex());
                            //患者年龄
                            mUserAge.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoAge()+" 岁");
                            //联系方式
                            mUserPhone.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPatinfoMobile());
                            //检查地点
                            if(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo() != null ){
                                // An empty or null address leaves the place view unchanged instead
                                // of blanking it.
                                if(!TextUtils.isEmpty(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getInspectAddress())){
                                    mInspectionPlace.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getEquipmentInfo().getInspectAddress());
                                }
                            }
                            //病史 查体
                            mBingShi.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getBrief());
                            mChaTi.setText(devaiceListDetailsBean.getResultMap().getReviewInfo().getPhysical());
                            // Button table: types "2" with status "已处理" shows two buttons, "爽约"
                            // and "已完成". types "2" with any other status shows one button, "已处理".
                            // types "1" with "未处理" shows one button, "撤销"; with any other status
                            // it shows none. Any other types shows none. onClick relies on this
                            // same mapping.
                            if(types.equals("2")){
                                if(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("已处理")){
                                    mDeviceStateClick.setVisibility(View.VISIBLE);
                                    mDeviceStateClick2.setVisibility(View.VISIBLE);
                                    mDeviceStateClick.setText("爽约");
                                    mDeviceStateClick2.setText("已完成");
                                }else{
                                    mDeviceStateClick.setVisibility(View.VISIBLE);
                                    mDeviceStateClick2.setVisibility(View.GONE);
                                    mDeviceStateClick.setText("已处理");
                                }
                            }else if(types.equals("1")){
                                if(!devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("未处理")){
                                    mDeviceStateClick.setVisibility(View.GONE);
                                    mDeviceStateClick2.setVisibility(View.GONE);
                                }else{
                                    mDeviceStateClick.setVisibility(View.VISIBLE);
                                    mDeviceStateClick2.setVisibility(View.GONE);
                                    mDeviceStateClick.setText("撤销");
                                }
                            }else{
                                mDeviceStateClick.setVisibility(View.GONE);
                                mDeviceStateClick2.setVisibility(View.GONE);
                            }
                            // Dismissed only after all views and buttons are set.
                            lodingDialog.dismiss();
                        }else{
                            // Reached when the body did not parse or has no result map; no view is
                            // filled.
                            ToastUtil.showToast(DeviceListDetailsActivity.this,"网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // On a network failure the same message appears as for an unparseable body, and
                // the page stays open without data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(DeviceListDetailsActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
    /**
     * 网络请求 类型处理
     */
    private void OnStateResult(final String type) {
        // Shows the loading dialog, then sends the status chosen in onClick as reviewStatus,
        // together with the record id and the user fields.
        lodingDialog.show();
        Map<String,String> params = new HashMap<>();
        // The id comes from the parsed detail response, so this needs devaiceListDetailsBean to
        // have been set by DeviceListDetailsResult.
        params.put("id",devaiceListDetailsBean.getResultMap().getReviewInfo().getId());
        params.put("userId",""+userTwoBean.getId());
        params.put("deptId",userTwoBean.getDeptId());
        params.put("type",userTwoBean.getType());
        // The status text itself is the value. For example, pressing the button labelled "撤销" for
        // types "1" sends "已撤回".
        params.put("reviewStatus",type);
        OkhttpUtil.getInstance().getDataAsynFromNet("https://app.example/wsApi/review/action", params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if(resultStateBean != null){
                            // Status "1" counts as success. The server message is shown,
                            // EventBusBean(2) is posted for subscribers, and the dialog is
                            // dismissed before finish closes the page.
                            if(resultStateBean.getStatus().equals("1")){
                                ToastUtil.showToast(DeviceListDetailsActivity.this,resultStateBean.getMessage());
                                EventBus.getDefault().post(new EventBusBean(2));
                                lodingDialog.dismiss();
                                finish();
                            }else{
                                // Any other status shows the server message and keeps the page
                                // open, so the button can be pressed again.
                                ToastUtil.showToast(DeviceListDetailsActivity.this,resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        }else{
                            // A body that does not parse shows the generic network message and
                            // keeps the page open.
                            ToastUtil.showToast(DeviceListDetailsActivity.this,"网络异常，请重试");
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
                        ToastUtil.showToast(DeviceListDetailsActivity.this,"网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two status cases mirror the button table in the detail
        // callback.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            // For types "2", status "已处理" sends "爽约" and any other status sends "已处理". For any
            // other types, "已撤回" is sent only when the status is "未处理"; otherwise the press does
            // nothing.
            case R.id.bt_deviceState:
                if(types.equals("2")){
                    if(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("已处理")){
                        OnStateResult("爽约");
                    }else{
                        OnStateResult("已处理");
                    }
                }else{
                    if(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("未处理")){
                        OnStateResult("已撤回");
                    }
                }

                break;
            // Sends "已完成" only for types "2" with status "已处理", the one case where the detail
            // callback makes this button visible.
            case R.id.bt_deviceState2:  //已完成
                if(types.equals("2")){
                    if(devaiceListDetailsBean.getResultMap().getReviewInfo().getReviewStatus().equals("已处理")){
                        OnStateResult("已完成");
                    }
                }
                break;
        }
    }
}
