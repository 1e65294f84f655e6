/*
 * Shows the details of one consultation application. It reads an id and a flag from the launching
 * Intent, fills the applicant fields from the logged-in user, then asks the server for the record
 * and overwrites the views with what it returns. onCreate inflates the layout and calls initView,
 * which binds every view, sets up the title bar and ends by calling getData. getData's callbacks
 * hand all view work to the main thread. The flag decides whether the refusal reason and its label
 * are shown, and the back arrow finishes the activity.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.FullyGridLayoutManager;
import com.jalrevia.jiuxinyun.Adapters.ImgConsultationListAdapter;
import com.jalrevia.jiuxinyun.Beans.ConsultationDetailsBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener itself so the title-bar back image can pass this as its listener, and
 * onClick dispatches by view id.
 */
public class MyDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mTvUserName;
    private TextView mTvUserSex;
    private TextView mTvUserAge;
    private TextView mTvUserPhone;
    private TextView mTvUserIdCard;
    private TextView mTvUserConsultationPattern;
    private TextView mTvUserExpectTime;
    private TextView mTvUserConsultationHospital;
    private TextView mTvUserConsultationDepartment;
    private TextView mTvUserConsultationDoctor;
    private TextView mTvUserApplyHospital;
    private TextView mTvApplyDepartment;
    private TextView mTvUserApplyDoctor;
    private TextView mTvUserContactNumber;
    private TextView mTvUserChiefComplaint;
    private LinearLayout mLlUserChiefComplaint;
    private TextView mTvUserPersonalHistory;
    private LinearLayout mLlUserPersonalHistory;
    private TextView mTvUserPhysicalExamination;
    private LinearLayout mLlUserPhysicalExamination;
    private RecyclerView mRvUserImgList;

    /**
     * Endpoint for the detail lookup; getData sends the record id to it as the single parameter
     * "id".
     */
    private String DetailsUrl = "https://api.example/wsApi/cons/applyInfo/get";
    /**
     * Record id from the Intent extra "numberId"; an empty string means getData sends no request.
     */
    private String numberId;
    private TextView mTvRefuseReason;
    private TextView mHideText;

    /**
     * Intent extra "flag": 1 shows the refusal reason, and any other value, including the default
     * 0 when the extra is absent, hides it.
     */
    private int flag;
    /**
     * User bean from MyApplication, used to pre-fill the applicant fields before the server reply
     * arrives.
     */
    private UserTwoBean userTwoBean;
    /**
     * Kept as a field so the Runnable posted from the network callback can read the same object
     * the callback just parsed.
     */
    private ConsultationDetailsBean.ResultMapBean.ApplyInfoBean applyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        // All setup happens here, including the network request, while init is left empty.
        initView();

    }

    @Override
    protected void init() {

    }

    private void initView() {

        // The field is still null on first entry, so this loads the user held by MyApplication.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }

        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);

        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mTvUserSex = (TextView) findViewById(R.id.tv_userSex);
        mTvUserAge = (TextView) findViewById(R.id.tv_userAge);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userPhone);
        mTvUserIdCard = (TextView) findViewById(R.id.tv_userIdCard);
        mTvUserConsultationPattern = (TextView) findViewById(R.id.tv_userConsultationPattern);
        mTvUserExpectTime = (TextView) findViewById(R.id.tv_userExpectTime);
        mTvUserConsultationHospital = (TextView) findViewById(R.id.tv_userConsultationHospital);
        mTvUserConsultationDepartment = (TextView) findViewById(R.id.tv_userConsultationDepartment);
        mTvUserConsultationDoctor = (TextView) findViewById(R.id.tv_userConsultationDoctor);
        mTvUserApplyHospital = (TextView) findViewById(R.id.tv_userApplyHospital);
        mTvApplyDepartment = (TextView) findViewById(R.id.tv_applyDepartment);
        mTvUserApplyDoctor = (TextView) findViewById(R.id.tv_userApplyDoctor);
        mTvUserContactNumber = (TextView) findViewById(R.id.tv_userContactNumber);
        mTvUserChiefComplaint = (TextView) findViewById(R.id.tv_userChiefComplaint);
        mLlUserChiefComplaint = (LinearLayout) findViewById(R.id.ll_userChiefComplaint);
        mTvUserPersonalHistory = (TextView) findViewById(R.id.tv_userPersonalHistory);
        mLlUserPersonalHistory = (LinearLayout) findViewById(R.id.ll_userPersonalHistory);
        mTvUserPhysicalExamination = (TextView) findViewById(R.id.tv_userPhysicalExamination);
        mLlUserPhysicalExamination = (LinearLayout) findViewById(R.id.ll_userPhysicalExamination);
        mRvUserImgList = (RecyclerView) findViewById(R.id.rv_userImgList);
        mTvRefuseReason = (TextView) findViewById(R.id.tv_refuseReason);

        mHideText = (TextView) findView(R.id.tv_hide);

        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("详情");
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        mLeftImg.setOnClickListener(this);

        // These are provisional values. On a successful reply, hospital, doctor and phone are
        // replaced by the record's own values, while the department text keeps the user's value
        // because getData never sets it.
        mTvUserApplyHospital.setText(userTwoBean.getHospitalName());
        mTvApplyDepartment.setText(userTwoBean.getSectionName());
        mTvUserApplyDoctor.setText(userTwoBean.getFkRoleName());
        mTvUserContactNumber.setText(userTwoBean.getPhone());

        Intent intent = getIntent();
        numberId = intent.getStringExtra("numberId");
        // Defaults to 0 when missing, which falls into the hidden branch below.
        flag = intent.getIntExtra("flag", 0);

        // The label mHideText and the reason text are toggled together so one never shows without
        // the other.
        if (flag == 1) {
            mHideText.setVisibility(View.VISIBLE);
            mTvRefuseReason.setVisibility(View.VISIBLE);
        } else {
            mHideText.setVisibility(View.GONE);
            mTvRefuseReason.setVisibility(View.GONE);
        }

        // Called last so every view field is bound before the callbacks can write to them.
        getData();

    }

    private void getData() {

        // The request is sent only for a non-empty id; otherwise the screen keeps just the
        // user-based fields filled above.
        if (!numberId.equals("")) {
            OkhttpUtil instance = OkhttpUtil.getInstance();
            Map<String, String> params = new HashMap<>();
            params.put("id", numberId);
            instance.getDataAsynFromNet(DetailsUrl, params, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read once as a string and parsed with Gson into the bean. A null
                    // result shows neither data nor a message.
                    final ConsultationDetailsBean consultationDetailsBean = GsonUtil.fromJson(response.body().string(), ConsultationDetailsBean.class);
                    if (consultationDetailsBean != null) {
                        applyInfo = consultationDetailsBean.getResultMap().getApplyInfo();
                        if (applyInfo != null) {
                            // View updates are posted with runOnUiThread, since Android views may
                            // only be changed on the main thread, whatever thread delivered the
                            // callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvUserName.setText(applyInfo.getPatientName());
                                    mTvUserSex.setText(applyInfo.getSex());
                                    // The suffix 岁 marks years, so an age of 35 shows as 35岁.
                                    mTvUserAge.setText(applyInfo.getAge() + "岁");
                                    mTvUserPhone.setText(applyInfo.getPatientTelephone());
                                    mTvUserIdCard.setText(applyInfo.getPatientIdNumber());
                                    mTvUserExpectTime.setText(applyInfo.getExpectType());
                                    mTvUserConsultationHospital.setText(applyInfo.getAssignHospitalName());
                                    mTvUserConsultationDepartment.setText(applyInfo.getAssignSectionName());
                                    mTvUserConsultationDoctor.setText(applyInfo.getAssignDoctorName());
                                    mTvUserApplyHospital.setText(applyInfo.getApplyHospitalName());
                                    mTvUserApplyDoctor.setText(applyInfo.getApplyDoctorName());
                                    mTvUserContactNumber.setText(applyInfo.getApplyTelephone());
                                    mTvUserChiefComplaint.setText(applyInfo.getChiefComplaint());
                                    mTvUserPersonalHistory.setText(applyInfo.getPersonalHistory());
                                    mTvUserPhysicalExamination.setText(applyInfo.getPhysicalExamination());

                                    // Four columns per row, so six images lay out as a row of four
                                    // and a row of two.
                                    FullyGridLayoutManager mgr = new FullyGridLayoutManager(MyDetailsActivity.this, 4, LinearLayoutManager.VERTICAL, false);
                                    mRvUserImgList.setLayoutManager(mgr);
                                    // The adapter gets the image list straight from the parsed
                                    // reply, so the grid always mirrors the latest response.
                                    ImgConsultationListAdapter adapter = new ImgConsultationListAdapter(MyDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList());
                                    mRvUserImgList.setAdapter(adapter);

                                    // Filled on every successful reply, but visible only when flag
                                    // was 1.
                                    mTvRefuseReason.setText(applyInfo.getReason());

                                    adapter.setOnItemClickLitener(new ImgConsultationListAdapter.OnItemClickLitener() {
                                        @Override
                                        public void setOnItemClick(int position) {
                                            // The dialog receives the whole image list plus the
                                            // tapped index, so it can open on the image that was
                                            // touched.
                                            DialogUtil.showDialog(MyDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList(), position);
                                        }
                                    });
                                }
                            });
                        } else {
                            // A reply that parses but carries no apply info shows the server's
                            // message as a toast instead of data.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(MyDetailsActivity.this, consultationDetailsBean.getMessage());
                                }
                            });
                        }
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    // Any transport error shows a fixed toast asking the user to retry, and leaves
                    // the pre-filled views as they are.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(MyDetailsActivity.this, "网络异常，请重试");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so this case is the only one
        // reached.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
