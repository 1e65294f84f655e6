/*
 * Lists the consultation applications waiting for the signed-in doctor to receive, and lets the
 * doctor open or accept each one. initView inflates the list, takes the user from MyApplication
 * and calls getData. getData sends the doctor id to the list endpoint and, on the UI thread, puts
 * a new adapter over the returned items. onResume calls getData again. Tapping a row opens
 * ConsultationDetailsActivity for that item; the adapter's state button calls receivePost, which
 * sends the accept request and closes the host activity when the server reports status "1".
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.WaitReceivedListAdapter;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Beans.WaitReceivedListBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WaitReceivedFragment  extends BaseFragment {

    private View view;

    private ListView mWaitReceivedList;
    /**
     * The signed-in user, taken from MyApplication in initView; its id is sent as assignDoctorId
     * when listing and as operatorUser when accepting.
     */
    private UserTwoBean userTwoBean;

    /**
     * 待接受会诊申请
     */
    private String url = "https://cloud.example/wsApi/cons/applyInfo/listToReceived";

    /**
     * Items behind the current adapter; null until the first successful load. Both click handlers
     * index it by row position, so it must always be replaced together with the adapter.
     */
    private List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;
    private WaitReceivedListAdapter waitReceivedListAdapter;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_waitreceived, null);
        mWaitReceivedList = (ListView) view.findViewById(R.id.lv_waitReceivedList);
        // Filled only while still null, so a later initView keeps the user already held.
        if(userTwoBean==null){
            userTwoBean= MyApplication.getUserBean();
        }
        getData();
        mWaitReceivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mActivity,ConsultationDetailsActivity.class);
                // The row position matches applyInfoList because getData sets the list and the
                // adapter together.
                intent.putExtra("numberId",applyInfoList.get(position).getId());
                intent.putExtra("waitCode",1);
                startActivity(intent);
            }
        });
        return view;
    }

    private void getData() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map map = new HashMap<>();
        // userTwoBean must already be set when this runs, which initView does before its first
        // getData call.
        map.put("assignDoctorId", userTwoBean.getId() + "");
        instance.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read and parsed inside the callback; every view or toast change
                // after this point is posted through runOnUiThread.
                WaitReceivedListBean bean = GsonUtil.fromJson(response.body().string(), WaitReceivedListBean.class);
                // Three outcomes: a list to show, a parsed response whose list is null (first
                // toast), or a body that did not parse or has no resultMap (second toast).
                if (bean != null && bean.getResultMap() != null) {
                    final List<WaitReceivedListBean.ResultMapBean.ApplyInfoListBean> list = bean.getResultMap().getApplyInfoList();
                    if (list != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter is built for every response rather than refilling
                                // the old one; the list the clicks read is set with it.
                                applyInfoList = list;
                                waitReceivedListAdapter = new WaitReceivedListAdapter(mActivity, applyInfoList);
                                mWaitReceivedList.setAdapter(waitReceivedListAdapter);
                                waitReceivedListAdapter.setOnStateClickLintener(new WaitReceivedListAdapter.OnStateClickLintener() {
                                    @Override
                                    public void setOnStateClick(int position) {
                                        receivePost(position);
                                    }
                                });
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "没有数据", Toast.LENGTH_SHORT).show();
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
        super.onResume();
        // Fetches the list again each time the fragment resumes, replacing the adapter on success.
        getData();
    }

    private void receivePost(final int position) {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map map = new HashMap<>();
        // Takes the id of the row at position from the list held at the time of the press.
        map.put("id", applyInfoList.get(position).getId());
        map.put("operatorUser", userTwoBean.getId() + "");
        instance.postDataAsynToNet("https://cloud.example/wsApi/cons/applyInfo/updateAdoptState", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read here in the callback and the string is handed to the UI thread,
                // where it is parsed.
                final String string = response.body().string();
                Log.i("张三ResultStateBean",string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean bean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if(bean!=null ){
                            // Only status "1" counts as accepted; any other status shows the
                            // server's own message.
                            if (bean.getStatus().equals("1")){
                                ToastUtil.showToast(mActivity,"接收成功");
                                // finish closes the whole host activity, not just this fragment.
                                mActivity.finish();
                            }else {
                                ToastUtil.showToast(mActivity,bean.getMessage());
                            }
                        }else {
                            // A body that does not parse gets the same toast as a network failure.
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
