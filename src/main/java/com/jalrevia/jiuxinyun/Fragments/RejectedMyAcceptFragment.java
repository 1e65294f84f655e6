/*
 * Shows the rejected apply records in which the current user is the assigned doctor. initView
 * inflates the layout, finds the list and no-data views, and takes the user from MyApplication. It
 * then starts an asynchronous request keyed by assignDoctorId. The callback parses the JSON into
 * MyAcceptListBean and posts to the UI thread, which either fills the list or shows the no-data
 * view. A failed request posts a toast instead. A tap on a row reads applyInfoList at that
 * position and opens MyDetailsActivity.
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

public class RejectedMyAcceptFragment extends BaseFragment {

    private View view;
    private ListView mAcceptList;
    private UserTwoBean userTwoBean;
    /**
     * RejectedMyApplyFragment uses this same endpoint; only the query key sent below decides which
     * side of the rejected records comes back.
     */
    private String url = "https://cloud.api.example/wsApi/cons/applyInfo/listRejected";
    /**
     * Set only by a non-empty success response, and it is the same list handed to the adapter, so
     * list positions index it directly.
     */
    private List<MyAcceptListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private LinearLayout mNoDataView;


    @Override
    public View initView() {
        view = View.inflate(mActivity,R.layout.fragment_rejected_myaccetp,null);

        mAcceptList = view.findViewById(R.id.lv_myAcceptList);
        mNoDataView = view.findViewById(R.id.ll_noData);

        // The user bean is fetched once per instance; getId is called on it below without a check,
        // so a user must already be stored in MyApplication.
        if (userTwoBean == null)
            userTwoBean = MyApplication.getUserBean();

        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map map=new HashMap();
        // The id is concatenated with an empty string so the map carries it as a String.
        map.put("assignDoctorId",""+userTwoBean.getId());
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // string() consumes the response body, so it is read once here and reused.
                String string = response.body().string();
                final MyAcceptListBean myAcceptListBean = GsonUtil.fromJson(string, MyAcceptListBean.class);
                // View changes must happen on the main thread, so the parsed result is applied
                // through runOnUiThread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean, resultMap or list, or an empty list, shows the no-data view
                        // instead of the list.
                        if (myAcceptListBean != null&&myAcceptListBean.getResultMap()!=null&&myAcceptListBean.getResultMap().getApplyInfoList()!=null&&myAcceptListBean.getResultMap().getApplyInfoList().size()!=0){
                            mAcceptList.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);

                            applyInfoList = myAcceptListBean.getResultMap().getApplyInfoList();
                            // A new adapter is built for every response rather than updating an
                            // existing one.
                            mAcceptList.setAdapter(new MyAcceptAndMyApplyListAdapter(mActivity,applyInfoList));
                        }else {
                            mAcceptList.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure only a toast appears; the list and no-data views keep whatever
                // visibility they had.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mAcceptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mActivity, MyDetailsActivity.class);
                // The id of the tapped record is passed as numberId, and flag 1 goes with it, the
                // same value the apply-side fragment sends.
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("flag",1);
                mActivity.startActivity(intent);
            }
        });

        return view;
    }
}
