/*
 * Lists the consultation applications this doctor has submitted and opens
 * ConsultationDetailsActivity for a tapped row. initView resolves the user, starts the
 * listToReceived request and sets the click listener, and onResume repeats the request. A
 * successful load stores the list in applyInfoList on the UI thread and installs a new adapter
 * over it; the click handler then reads rows from that field by position.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.HaveAppliedListAdapter;
import com.jalrevia.jiuxinyun.Beans.HaveAppliedListBean;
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

public class HaveAppliedFragment extends BaseFragment {
    private View view;
    private ListView mHaveAppliedList;
    /**
     * Null until the first successful load, and replaced rather than merged on each later one, so
     * it always matches the rows of the current adapter.
     */
    private List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    /**
     * Taken from MyApplication only while still null, so the first user found is kept for this
     * fragment instance.
     */
    private UserTwoBean userTwoBean;
    /**
     * Queried by a GET with applyDoctorId as its only parameter.
     */
    private String url = "https://api.consult.example/wsApi/cons/applyInfo/listToReceived";

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_haveapplied, null);
        mHaveAppliedList = view.findViewById(R.id.lv_haveAppliedList);
        if (userTwoBean== null) {
            userTwoBean = MyApplication.getUserBean();
        }
        getData();
        mHaveAppliedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // Only numberId is passed; the waitCode and conStatus extras sent from the
                // in-progress list are left out here.
                intent.putExtra("numberId", applyInfoList.get(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    private void getData() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // Appending an empty string turns the id into its string form for the query map.
        map.put("applyDoctorId", userTwoBean.getId() + "");
        instance.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String string = response.body().string();
                // Parsing happens on the callback thread. The assignment to applyInfoList, adapter
                // creation and toasts are posted to the UI thread.
                HaveAppliedListBean haveAppliedListBean = GsonUtil.fromJson(string, HaveAppliedListBean.class);
                if (haveAppliedListBean != null && haveAppliedListBean.getResultMap() != null) {
                    final List<HaveAppliedListBean.ResultMapBean.ApplyInfoListBean> list = haveAppliedListBean.getResultMap().getApplyInfoList();
                    // An empty list still gets a fresh adapter with no rows. Only a missing list
                    // or resultMap shows the network-error toast, and the rows shown stay.
                    if (list != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyInfoList = list;
                                // A new adapter is built on each load instead of updating the old
                                // one, so the list shows exactly the latest response.
                                mHaveAppliedList.setAdapter(new HaveAppliedListAdapter(mActivity, applyInfoList));
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from the details screen shows the server's current
        // list.
        super.onResume();
        getData();
    }
}
