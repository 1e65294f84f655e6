/*
 * Loads one exam report for the "examID" intent extra and fills the report's text fields from it.
 * The reply is parsed in two stages: GsonUtil turns it into a ReportBean, where resultCode 1 means
 * success. Its resultData is itself a JSON string holding an array, which Gson parses into
 * ReportBean2 entries. Only the first entry is shown. A null bean, another result code or an empty
 * array leaves the fields as laid out, with no message; only a network failure shows a toast.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.jiuxinyun.Beans.ReportBean;
import com.jalrevia.jiuxinyun.Beans.ReportBean2;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserIdCardText;
    private TextView mInspectTimeText;
    private TextView mInspectPositionText;
    private TextView mInspectModeText;
    private TextView mReportingPhysicianText;
    private TextView mAuditPhysiciansText;
    private TextView mReportingTimeText;
    private TextView mMedicalText;
    private TextView mCheckNumber;
    private TextView mImagingFindingsText;
    private TextView mImpressionText;
    private TextView mConclusitonText;

    private String examID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mUserNameText = (TextView) findView(R.id.tv_userName);
        mUserSexText = (TextView) findView(R.id.tv_userSex);
        mUserAgeText = (TextView) findView(R.id.tv_userAge);
        mUserIdCardText = (TextView) findView(R.id.tv_userIdCard);
        mInspectTimeText = (TextView) findView(R.id.tv_inspectTime);
        mInspectPositionText = (TextView) findView(R.id.tv_inspectPosition);
        mInspectModeText = (TextView) findView(R.id.tv_inspectMode);
        mReportingPhysicianText = (TextView) findView(R.id.tv_reportingPhysician);
        mAuditPhysiciansText = (TextView) findView(R.id.tv_auditPhysicians);
        mReportingTimeText = (TextView) findView(R.id.tv_reportingTime);
        mMedicalText = (TextView) findView(R.id.tv_medical);
        mCheckNumber = (TextView) findView(R.id.tv_checkNumber);
        mImagingFindingsText = (TextView) findView(R.id.tv_imagingFindings);
        mImpressionText = (TextView) findView(R.id.tv_impression);
        mConclusitonText = (TextView) findView(R.id.tv_conclusion);

        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("报告单");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // No default applies here; a missing extra leaves examID null, and it is sent in the map
        // as is.
        examID = getIntent().getStringExtra("examID");

        // The request starts only after every TextView is bound, because the callback writes
        // straight into them.
        ReportResult();

    }

    private void ReportResult() {
        Map<String, String> map = new HashMap<>();
        map.put("examID", examID);
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.health.example/wsApi/img/browse/getExamInfoByExamID", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, and only the resulting string is
                // captured by the UI runnable, where both parsing stages then run.
                final String string = response.body().string();
                Log.i("张三ReportBean",string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        ReportBean reportBean = GsonUtil.fromJson(string, ReportBean.class);
                        // A null bean or any resultCode other than 1 skips all updates silently.
                        if (reportBean != null && reportBean.getResultCode() == 1) {
                            String resultData = reportBean.getResultData();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds ReportBean2 objects instead of generic maps.
                            Type type = new TypeToken<ArrayList<ReportBean2>>() {
                            }.getType();
                            Log.i("resultData",resultData);
                            // Gson returns null for null input, which the size check below turns
                            // into a silent no-op.
                            List<ReportBean2> reportBeen = gson.fromJson(resultData, type);
                            // Only element 0 is displayed; any further reports in the array are
                            // ignored.
                            if (reportBeen != null && reportBeen.size() > 0) {
                                mUserNameText.setText(reportBeen.get(0).getPName());
                                mUserSexText.setText(reportBeen.get(0).getSex());
                                mUserAgeText.setText(reportBeen.get(0).getAge());
                                mUserIdCardText.setText(reportBeen.get(0).getIdentityID());
                                mInspectTimeText.setText(reportBeen.get(0).getPhotoDate());
                                mInspectPositionText.setText(reportBeen.get(0).getExamPlaceList());
                                mInspectModeText.setText(reportBeen.get(0).getExamMethod());
                                mReportingTimeText.setText(reportBeen.get(0).getRptDate());
                                mCheckNumber.setText(reportBeen.get(0).getCheckNumber());
                                mReportingPhysicianText.setText(reportBeen.get(0).getRptDoctor());
                                mAuditPhysiciansText.setText(reportBeen.get(0).getReviewDoctor());
                                mMedicalText.setText(reportBeen.get(0).getClinicDiagnosis());
                                mImagingFindingsText.setText(reportBeen.get(0).getExamDesc());
                                mImpressionText.setText(reportBeen.get(0).getExamResult());
                                mConclusitonText.setText(reportBeen.get(0).getExamDiagnosis());
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // The failure callback posts a toast to the UI thread and leaves the fields
                // untouched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ReportActivity.this,"网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow just finishes; no result is returned to the caller.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
