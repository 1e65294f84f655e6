/*
 * Shows the rejected apply records that the current user submitted as applying doctor. initView
 * inflates the layout and looks up the list and empty-state views. It reads the user from
 * MyApplication and fires an asynchronous request with applyDoctorId set to the user's id. On
 * success the body is parsed into MyAcceptListBean and handed to the UI thread, which shows either
 * the filled list or the no-data view; on failure a toast is shown there. Each row tap opens
 * MyDetailsActivity for the matching record in applyInfoList.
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

public class RejectedMyApplyFragment extends BaseFragment {
    private View view;
    private ListView mMyApplyList;
    private UserTwoBean userTwoBean;
    /**
     * This URL is shared with RejectedMyAcceptFragment; the applyDoctorId key sent below is what
     * limits results to this user's own applications.
     */
    private String url = "https://cloud.api.example/wsApi/cons/applyInfo/listRejected";
    /**
     * Filled only when a non-empty list arrives; the click listener indexes it by row position,
     * which lines up because the adapter is given this same list.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private LinearLayout mNoDataView;
    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_rejected_myapply, null);
        mMyApplyList = view.findViewById(R.id.lv_myApplyList);
        mNoDataView = view.findViewById(R.id.ll_noData);
        // Only the first initView on an instance loads the user; getId is used on it directly, so
        // a stored user bean is a precondition.
        if (userTwoBean == null)
            userTwoBean = MyApplication.getUserBean();

        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map map = new HashMap();
        // Prefixing an empty string turns the id into the String value the request map carries.
        map.put("applyDoctorId", "" + userTwoBean.getId());
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body can be consumed only once, so it is read into a local string before
                // parsing.
                String string = response.body().string();
                final MyAcceptListBean myAcceptListBean = GsonUtil.fromJson(string, MyAcceptListBean.class);
                // The parse result is carried into a Runnable because views may only be changed on
                // the main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, resultMap or list, or an empty list, falls through to the
                        // no-data view.
                        if (myAcceptListBean != null&&myAcceptListBean.getResultMap()!=null&&myAcceptListBean.getResultMap().getApplyInfoList()!=null&&myAcceptListBean.getResultMap().getApplyInfoList().size()!=0){
                            mMyApplyList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);

                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            // Each successful response replaces the adapter with a new one over
                            // the fresh list.
                            mMyApplyList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity, applyInfoList));
                        }else {
                            mMyApplyList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // The failure path only toasts on the UI thread and does not touch list or no-data
                // visibility.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        mMyApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // Row position maps to the same index in applyInfoList; flag 1 matches what the
                // accept-side fragment passes.
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("flag",1);
                mActivity.startActivity(intent);
            }
        });

        return view;
    }
}
