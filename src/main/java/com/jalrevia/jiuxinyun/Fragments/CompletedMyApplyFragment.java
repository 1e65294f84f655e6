/*
 * Shows finished applications that the logged-in doctor submitted and opens one on tap. initView
 * inflates the layout, takes the user from MyApplication if none is held, and queries the
 * finished-application endpoint with the user's id as applyDoctorId. The reply is parsed on the
 * callback's thread, and only the view updates run on the UI thread. A non-empty list is stored in
 * applyInfoList and shown, while an empty one shows the no-data view. Row clicks index into
 * applyInfoList and open the details screen with flag 3.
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

public class CompletedMyApplyFragment extends BaseFragment {

    private UserTwoBean userTwoBean;
    private ListView mMyApplyList;
    private LinearLayout mNoDataView;
    /**
     * Rows currently displayed; assigned only when a non-empty list arrives and read by row
     * clicks.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private View view;
    /**
     * Same endpoint as the accept-side fragment; the applyDoctorId parameter selects submitted
     * rather than assigned applications.
     */
    private String url = "https://cloud.service.example/wsApi/cons/applyInfo/listFinished";

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_completed_myapply, null);
        mMyApplyList = view.findViewById(R.id.lv_myApplyList);
        mNoDataView = view.findViewById(R.id.ll_noData);

        // Takes the application-wide user, whose id is the only query parameter.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("applyDoctorId", userTwoBean.getId() + "");
        okhttpUtil.getDataAsynFromNet(url, hashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Final so the runnable below can capture it after parsing off the main thread.
                final MyAcceptListBean myAcceptListBean = GsonUtil.fromJson(json, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When parsing yields null, neither branch runs and both views keep their
                        // inflated visibility.
                        if (myAcceptListBean != null) {
                            // A missing result map, a missing list or an empty list all switch to
                            // the no-data view.
                            if (myAcceptListBean.getResultMap() != null && myAcceptListBean.getResultMap().getApplyInfoList() != null && myAcceptListBean.getResultMap().getApplyInfoList().size() != 0) {
                                mMyApplyList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                                mMyApplyList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity, applyInfoList));
                            } else {
                                mMyApplyList.setVisibility(View.GONE);
                                mNoDataView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });

            }

            @Override
            public void failed(Call call, IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There is no loading dialog in this fragment, so failure only shows a
                        // short toast.
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mMyApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // Works because the adapter wraps applyInfoList, so row 1 sends
                // applyInfoList.get(1).getId().
                intent.putExtra("numberId", applyInfoList.get(position).getId());
                intent.putExtra("flag", 3);
                mActivity.startActivity(intent);
            }
        });
        return view;
    }

}
