/*
 * Shows finished applications assigned to the logged-in doctor and opens one on tap. initView
 * inflates the layout, takes the user from MyApplication if none is held, and queries the
 * finished-application endpoint with the user's id as assignDoctorId. The reply is parsed on the
 * callback's thread, and only the view changes are posted to the UI thread. When the reply holds
 * rows, applyInfoList receives them and the list appears; otherwise the no-data view shows. Row
 * clicks index into applyInfoList and open the details screen with flag 3.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.MyDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.MyAcceptAndMyApplyListAdapter;
import com.jalrevia.jiuxinyun.Beans.MyAcceptListBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CompletedMyAcceptFragment extends BaseFragment {

    private UserTwoBean userTwoBean;
    private ListView mMyAcceptList;
    /**
     * Rows currently shown; set only when a non-empty list arrives, and read by the click
     * listener.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private View view;
    private LinearLayout mNoDataView;
    /**
     * The endpoint is shared with the apply-side fragment; only the doctor-id parameter differs.
     */
    private String url = "https://cloud.service.example/wsApi/cons/applyInfo/listFinished";

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_completed_myaccept, null);
        mMyAcceptList = view.findViewById(R.id.lv_myAcceptList);
        mNoDataView = view.findViewById(R.id.ll_noData);
        // Falls back to the application-wide user, whose id becomes the query parameter.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> hashMap = new HashMap<>();
        // The user's id is sent as the assigned doctor, so only applications handled by this user
        // come back.
        hashMap.put("assignDoctorId", userTwoBean.getId() + "");
        okhttpUtil.getDataAsynFromNet(url, hashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Declared final so the runnable can capture it; a null result goes to the no-data
                // branch.
                final MyAcceptListBean myAcceptListBean = GsonUtil.fromJson(json, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, result map or list, or an empty list, all show the no-data
                        // view.
                        if (myAcceptListBean != null && myAcceptListBean.getResultMap() != null && myAcceptListBean.getResultMap().getApplyInfoList() != null && myAcceptListBean.getResultMap().getApplyInfoList().size() != 0) {
                            mMyAcceptList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            mMyAcceptList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity, applyInfoList));
                        } else {
                            mMyAcceptList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No loading dialog is used here, so a failure only shows a short toast.
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mMyAcceptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // The adapter was built from applyInfoList, so the position selects the same row's
                // id.
                intent.putExtra("numberId", applyInfoList.get(position).getId());
                intent.putExtra("flag", 3);
                mActivity.startActivity(intent);
            }
        });
        return view;

    }

}
