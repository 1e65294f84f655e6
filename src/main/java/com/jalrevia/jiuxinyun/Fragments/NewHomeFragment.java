/*
 * Builds the home tab: entry views that each open one screen, an exam id field read by the report
 * entry, and a news list loaded once when the view is built. Every entry id is wired to this
 * fragment's onClick, which maps the id to an activity and starts it. The news request runs off
 * the UI thread and touches views only inside runOnUiThread. The signed-in user is read once and
 * supplies the type passed to the inspection apply screen.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.AdvanceRegistrationActivity;
import com.jalrevia.jiuxinyun.Activity.ApplicationConsultationActivity;
import com.jalrevia.jiuxinyun.Activity.AppointmentActivity;
import com.jalrevia.jiuxinyun.Activity.CareActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationListActivity;
import com.jalrevia.jiuxinyun.Activity.DiagnosisActivity;
import com.jalrevia.jiuxinyun.Activity.EmergencyActivity;
import com.jalrevia.jiuxinyun.Activity.FollowActivity;
import com.jalrevia.jiuxinyun.Activity.GuideActivity;
import com.jalrevia.jiuxinyun.Activity.HealthyActivity;
import com.jalrevia.jiuxinyun.Activity.InspectionApplyActivity;
import com.jalrevia.jiuxinyun.Activity.InspectionRecordActivity;
import com.jalrevia.jiuxinyun.Activity.MessageActivity;
import com.jalrevia.jiuxinyun.Activity.PresentationActivity;
import com.jalrevia.jiuxinyun.Activity.ReferralActivity;
import com.jalrevia.jiuxinyun.Activity.RegisterActivity;
import com.jalrevia.jiuxinyun.Activity.ReportActivity;
import com.jalrevia.jiuxinyun.Activity.ReservationInspectionActivity;
import com.jalrevia.jiuxinyun.Activity.ReservationInspectionListActivity;
import com.jalrevia.jiuxinyun.Activity.SafetymonitoringActivity;
import com.jalrevia.jiuxinyun.Adapters.NewHomeNewsListAdpater;
import com.jalrevia.jiuxinyun.Beans.HomeNewsListBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.netease.nim.uikit.business.session.activity.ConstantStringConvenient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页：功能入口和最新资讯列表
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RecyclerView mNewsList;
    private LinearLayout mNoDataView;
    private EditText mExamIdEdit;
    private UserTwoBean userTwoBean;

    /**
     * Each id must exist in fragment_new_home, or findViewById returns null and setting the
     * listener throws. Each of these 20 ids has a case in onClick; a new entry needs both an id
     * here and a case there.
     */
    private static final int[] ENTRY_IDS = {R.id.tv_message, R.id.tv_applicationConsultation, R.id.tv_consultationList,
            R.id.tv_reservationInspection, R.id.tv_reservationInspectionList, R.id.tv_inspectionApply,
            R.id.tv_safetymonitoring, R.id.tv_inspectionRecord, R.id.tv_guide, R.id.tv_register, R.id.tv_care,
            R.id.tv_diagnosis, R.id.tv_emergency, R.id.tv_follow, R.id.tv_healthy, R.id.tv_presentation,
            R.id.tv_referral, R.id.tv_advanceRegistration, R.id.tv_appointment, R.id.tv_report};

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_new_home, null);
        mNewsList = view.findViewById(R.id.rv_newsList);
        mNoDataView = view.findViewById(R.id.ll_noData);
        mExamIdEdit = view.findViewById(R.id.et_examId);
        // One listener, this fragment, serves every entry; onClick tells them apart by view id.
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Read only once, so a rebuilt view keeps the same user object.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // The layout manager is set before any adapter arrives, because a RecyclerView without one
        // lays out no rows.
        mNewsList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The page scrolls as a whole, so the list does not scroll by itself.
        mNewsList.setNestedScrollingEnabled(false);
        // No loading dialog is shown; the list area keeps its layout state until the reply
        // arrives.
        NewsListResult();
        return view;
    }

    /**
     * Loads the news list; an empty or missing list shows the no-data view.
     */
    private void NewsListResult() {
        // An empty map, so the news request sends no parameters.
        Map<String, String> map = new HashMap<>();
        // The URL is the two constants joined with no separator, so any slash between them must be
        // part of one of them.
        OkhttpUtil.getInstance().getDataAsynFromNet(ConstantStringConvenient.ONLINE + ConstantStringConvenient.NESLIST, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read here on the callback thread because reading it is blocking and
                // can be done only once.
                final String string = response.body().string();
                // View updates go through runOnUiThread because this callback runs on another
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, as for an empty body, takes the no-data branch along with
                        // a missing map or list and a list with zero items.
                        HomeNewsListBean homeNewsListBean = GsonUtil.fromJson(string, HomeNewsListBean.class);
                        if (homeNewsListBean != null && homeNewsListBean.getResultMap() != null
                                && homeNewsListBean.getResultMap().getNewsList() != null
                                && homeNewsListBean.getResultMap().getNewsList().size() > 0) {
                            mNewsList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                            // A fresh adapter per load; with one load per built view, nothing is
                            // replaced in place.
                            mNewsList.setAdapter(new NewHomeNewsListAdpater(mActivity, homeNewsListBean.getResultMap().getNewsList()));
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mNewsList.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // A failure only shows a toast. Both views keep their current visibility and no retry
            // is made.
            @Override
            public void failed(Call call, IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case sets this and adds any extras to it before the single startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_message:
                intent = new Intent(mActivity, MessageActivity.class);
                break;
            case R.id.tv_applicationConsultation:
                intent = new Intent(mActivity, ApplicationConsultationActivity.class);
                break;
            case R.id.tv_consultationList:
                intent = new Intent(mActivity, ConsultationListActivity.class);
                break;
            case R.id.tv_reservationInspection:
                intent = new Intent(mActivity, ReservationInspectionActivity.class);
                break;
            case R.id.tv_reservationInspectionList:
                intent = new Intent(mActivity, ReservationInspectionListActivity.class);
                // Opens on the first tab, 进行中.
                intent.putExtra("sign", 1);
                break;
            case R.id.tv_inspectionApply:
                intent = new Intent(mActivity, InspectionApplyActivity.class);
                // The user comes from MyApplication in initView; if that returned null, this line
                // throws.
                intent.putExtra("typeState", userTwoBean.getType());
                break;
            case R.id.tv_safetymonitoring:
                intent = new Intent(mActivity, SafetymonitoringActivity.class);
                break;
            case R.id.tv_inspectionRecord:
                intent = new Intent(mActivity, InspectionRecordActivity.class);
                break;
            // The exam id is read at click time, so whatever the field holds then is sent.
            case R.id.tv_report:
                intent = new Intent(mActivity, ReportActivity.class);
                // Sent trimmed, possibly empty, with no check before the report screen receives
                // it.
                intent.putExtra("examID", mExamIdEdit.getText().toString().trim());
                break;
            case R.id.tv_guide:
                intent = new Intent(mActivity, GuideActivity.class);
                break;
            case R.id.tv_register:
                intent = new Intent(mActivity, RegisterActivity.class);
                break;
            case R.id.tv_care:
                intent = new Intent(mActivity, CareActivity.class);
                break;
            case R.id.tv_diagnosis:
                intent = new Intent(mActivity, DiagnosisActivity.class);
                break;
            case R.id.tv_emergency:
                intent = new Intent(mActivity, EmergencyActivity.class);
                break;
            case R.id.tv_follow:
                intent = new Intent(mActivity, FollowActivity.class);
                break;
            case R.id.tv_healthy:
                intent = new Intent(mActivity, HealthyActivity.class);
                break;
            case R.id.tv_presentation:
                intent = new Intent(mActivity, PresentationActivity.class);
                break;
            case R.id.tv_referral:
                intent = new Intent(mActivity, ReferralActivity.class);
                break;
            case R.id.tv_advanceRegistration:
                intent = new Intent(mActivity, AdvanceRegistrationActivity.class);
                break;
            case R.id.tv_appointment:
                intent = new Intent(mActivity, AppointmentActivity.class);
                break;
        }
        // Skips the start for any id without a case.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
