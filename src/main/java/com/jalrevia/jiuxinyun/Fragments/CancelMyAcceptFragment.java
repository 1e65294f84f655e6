/*
 * Shows the canceled consultation requests in which the current user is the assigned doctor.
 * initView sends a single GET request filtered by the user's id and then shows either the list or
 * an empty view. The returned list is kept in applyInfoList so that a row tap can open
 * MyDetailsActivity with that record's id and flag 2.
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

public class CancelMyAcceptFragment extends BaseFragment {
    private View view;
    /**
     * The endpoint is the same one CancelMyApplyFragment uses; only the query key differs.
     */
    private String url ="https://cloud.service.example/wsApi/cons/applyInfo/listCanceled";
    private UserTwoBean userTwoBean;
    private ListView mMyAcceptList;
    private LinearLayout mNoDataView;
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;


    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_cancel_myaccept, null);
        mMyAcceptList = (ListView) view.findViewById(R.id.lv_myAcceptList);
        mNoDataView = (LinearLayout) view.findViewById(R.id.ll_noData);
        // The user is read from MyApplication only while the field is null.
        if (userTwoBean==null){
            userTwoBean= MyApplication.getUserBean();
        }
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // assignDoctorId limits the results to requests assigned to this user.
        map.put("assignDoctorId",userTwoBean.getId()+"");
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Unlike AppliedFragment, this parses the body on the callback thread and marks
                // the result final so the UI runnable can capture it.
                String json = response.body().string();
                final MyAcceptListBean myAcceptListBean = GsonUtil.fromJson(json, MyAcceptListBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is shown only if every level of the response is present and the
                        // list holds at least one entry; a null parse or an empty list shows the
                        // no-data view.
                        if (myAcceptListBean != null&&myAcceptListBean.getResultMap()!= null&&myAcceptListBean.getResultMap().getApplyInfoList()!= null&&myAcceptListBean.getResultMap().getApplyInfoList().size()!=0){
                            mMyAcceptList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                            // The list is kept so the click listener can map a row position back
                            // to its record.
                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            mMyAcceptList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity, applyInfoList));
                        }else{
                            mMyAcceptList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure only a toast is shown; the list and empty view stay at their layout
                // defaults.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mMyAcceptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                会诊详情--我接收的
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // The record's id is sent as numberId, and flag 2 selects the detail mode.
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("flag",2);
                mActivity.startActivity(intent);
            }
        });
        return view;
    }
}
