package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Adapters.FullyGridLayoutManager;
import com.jalrevia.jiuxinyun.Adapters.ImgConsultationListAdapter;
import com.jalrevia.jiuxinyun.Beans.ConsultationDetailsBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.netease.nim.uikit.business.session.activity.ConstantStringConvenient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Read-only details of one consultation from the workflow lists, fetched by "numberId". The lists'
 * "waitCode" and "conStatus" extras are not needed here: accepting and starting stay on the rows.
 */
public class ConsultationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mTvUserName;
    private TextView mTvUserSex;
    private TextView mTvUserAge;
    private TextView mTvUserPhone;
    private TextView mTvUserIdCard;
    private TextView mTvUserExpectTime;
    private TextView mTvUserConsultationHospital;
    private TextView mTvUserConsultationDepartment;
    private TextView mTvUserConsultationDoctor;
    private TextView mTvUserApplyHospital;
    private TextView mTvApplyDepartment;
    private TextView mTvUserApplyDoctor;
    private TextView mTvUserContactNumber;
    private TextView mTvUserChiefComplaint;
    private TextView mTvUserPersonalHistory;
    private TextView mTvUserPhysicalExamination;
    private RecyclerView mRvUserImgList;

    private String numberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same fields as the consultation records' details screen.
        setContentView(R.layout.activity_my_details);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mTvUserSex = (TextView) findViewById(R.id.tv_userSex);
        mTvUserAge = (TextView) findViewById(R.id.tv_userAge);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userPhone);
        mTvUserIdCard = (TextView) findViewById(R.id.tv_userIdCard);
        mTvUserExpectTime = (TextView) findViewById(R.id.tv_userExpectTime);
        mTvUserConsultationHospital = (TextView) findViewById(R.id.tv_userConsultationHospital);
        mTvUserConsultationDepartment = (TextView) findViewById(R.id.tv_userConsultationDepartment);
        mTvUserConsultationDoctor = (TextView) findViewById(R.id.tv_userConsultationDoctor);
        mTvUserApplyHospital = (TextView) findViewById(R.id.tv_userApplyHospital);
        mTvApplyDepartment = (TextView) findViewById(R.id.tv_applyDepartment);
        mTvUserApplyDoctor = (TextView) findViewById(R.id.tv_userApplyDoctor);
        mTvUserContactNumber = (TextView) findViewById(R.id.tv_userContactNumber);
        mTvUserChiefComplaint = (TextView) findViewById(R.id.tv_userChiefComplaint);
        mTvUserPersonalHistory = (TextView) findViewById(R.id.tv_userPersonalHistory);
        mTvUserPhysicalExamination = (TextView) findViewById(R.id.tv_userPhysicalExamination);
        mRvUserImgList = (RecyclerView) findViewById(R.id.rv_userImgList);

        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("会诊详情");
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        // No refusal reason for a consultation still in the workflow.
        findViewById(R.id.tv_hide).setVisibility(View.GONE);
        findViewById(R.id.tv_refuseReason).setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        numberId = getIntent().getStringExtra("numberId");

        getData();
    }

    /**
     * Fetches the application by id and fills the patient, consultation and image sections.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", numberId);
        OkhttpUtil.getInstance().getDataAsynFromNet(ConstantStringConvenient.ONLINE + ConstantStringConvenient.CONSULTATIONDETAILS, params, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final ConsultationDetailsBean consultationDetailsBean = new Gson().fromJson(response.body().string(), ConsultationDetailsBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (consultationDetailsBean == null || consultationDetailsBean.getResultMap() == null
                                || consultationDetailsBean.getResultMap().getApplyInfo() == null) {
                            ToastUtil.showToast(ConsultationDetailsActivity.this, consultationDetailsBean != null ? consultationDetailsBean.getMessage() : "网络异常，请重试");
                            return;
                        }
                        ConsultationDetailsBean.ResultMapBean.ApplyInfoBean applyInfo = consultationDetailsBean.getResultMap().getApplyInfo();
                        mTvUserName.setText(applyInfo.getPatientName());
                        mTvUserSex.setText(applyInfo.getSex());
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

                        // Four thumbnails per row; a tap opens the full-screen pager at that image.
                        mRvUserImgList.setLayoutManager(new FullyGridLayoutManager(ConsultationDetailsActivity.this, 4, LinearLayoutManager.VERTICAL, false));
                        ImgConsultationListAdapter adapter = new ImgConsultationListAdapter(ConsultationDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList());
                        mRvUserImgList.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new ImgConsultationListAdapter.OnItemClickLitener() {
                            @Override
                            public void setOnItemClick(int position) {
                                DialogUtil.showDialog(ConsultationDetailsActivity.this, consultationDetailsBean.getResultMap().getApplyImageList(), position);
                            }
                        });
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ConsultationDetailsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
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
