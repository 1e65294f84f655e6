/*
 * Lists the consultation applications in which the current user is the applying doctor, fetched
 * once when the view is built. initView inflates the layout, takes the user from MyApplication if
 * none is set, starts the request, and attaches an empty ConsultationAdapter; the response later
 * fills that same adapter through setData. The parsed response is kept in consultationBean, which
 * the item click handler reads, so a tap opens ConsultationDetailsActivity with the id of the
 * application at the tapped position. No loading dialog is shown while the request runs.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.ConsultationAdapter;
import com.jalrevia.jiuxinyun.Beans.ConsultationBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConsultationAppliedFragment extends BaseFragment {
    private ListView mConsultationList;
    private View inflate;
    private LinearLayout mNoData;
    private ConsultationAdapter consultationAdapter;
    private UserTwoBean userBean;
    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoList = new ArrayList<>();
    /**
     * Last parsed response; the click handler indexes its apply list by position, so rows must be
     * in the order the adapter received them.
     */
    private ConsultationBean consultationBean;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_consultation_applied, null);
        mConsultationList = (ListView) inflate.findViewById(R.id.lv_consultationList);
        mNoData = inflate.findViewById(R.id.ll_noData);
        // Filled from the application only when still null; its id is the only request parameter.
        if (userBean == null) {
            userBean = MyApplication.getUserBean();
        }
        getData();
        // The adapter starts empty and is reused; each response replaces its contents with setData
        // instead of building a new adapter.
        consultationAdapter = new ConsultationAdapter(mActivity);
        mConsultationList.setAdapter(consultationAdapter);
        mConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                intent.putExtra("numberId", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
                // waitCode is put as an int extra, so the receiving screen has to read it as an
                // int.
                intent.putExtra("waitCode", 1);
                startActivity(intent);
            }
        });
        return inflate;
    }

    private void getData() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The id becomes a String by concatenation because the map holds only strings.
        map.put("applyDoctorId", userBean.getId() + "");
        instance.getDataAsynFromNet("https://api.example/wsApi/cons/applyInfo/doingList", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.i("李华AppliedBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        consultationBean = GsonUtil.fromJson(string, ConsultationBean.class);
                        // If the body cannot be parsed into a bean, nothing on screen changes and
                        // no toast appears.
                        if (consultationBean != null) {
                            // A status of "1" counts as success; TextUtils.isEmpty keeps equals
                            // from being called on a null status. Both status branches fill the
                            // adapter when the list has entries and show the empty view when it is
                            // null or empty; they differ only when resultMap is null.
                            if (!TextUtils.isEmpty(consultationBean.getStatus()) && consultationBean.getStatus().equals("1")) {
                                if (consultationBean.getResultMap() != null) {
                                    // size() <= 0 treats an empty list the same as a null one.
                                    if (consultationBean.getResultMap().getApplyInfoList() == null || consultationBean.getResultMap().getApplyInfoList().size() <= 0) {
                                        mNoData.setVisibility(View.VISIBLE);
                                        mConsultationList.setVisibility(View.GONE);
                                    } else {
                                        mNoData.setVisibility(View.GONE);
                                        mConsultationList.setVisibility(View.VISIBLE);
                                        consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());
                                    }
                                }
                            } else {
                                if (consultationBean.getResultMap() != null) {
                                    if (consultationBean.getResultMap().getApplyInfoList() == null || consultationBean.getResultMap().getApplyInfoList().size() <= 0) {
                                        mNoData.setVisibility(View.VISIBLE);
                                        mConsultationList.setVisibility(View.GONE);
                                    } else {
                                        mNoData.setVisibility(View.GONE);
                                        consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());
                                    }
                                } else {
                                    // With no result data, the server's own message is shown when
                                    // present, otherwise the fixed network-error text.
                                    if (!TextUtils.isEmpty(consultationBean.getMessage())) {
                                        ToastUtil.showToast(mActivity, consultationBean.getMessage());
                                    } else {
                                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    }
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Failures are reported on the UI thread with a plain Toast rather than ToastUtil,
                // and the list and empty view keep their current state.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
