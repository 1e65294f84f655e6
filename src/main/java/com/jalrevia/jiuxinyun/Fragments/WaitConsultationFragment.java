/*
 * Lists consultation applications waiting for the current doctor and starts a consultation from
 * one. getData fetches the list by doctorId, then on the UI thread stores it in applyInfoList and
 * binds a new adapter; initView and onResume both call it. A row click opens
 * ConsultationDetailsActivity with a waitCode that depends on whether the current user made the
 * application. The adapter's state button calls startPost, which chains two requests,
 * updateAdoptState and then createTeam. On success it opens the team chat session and finishes the
 * host activity.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.WaitConsultationListAdapter;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Beans.WaitConsultationListBean;
import com.jalrevia.jiuxinyun.Beans.WangYingIMResultStateBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WaitConsultationFragment extends BaseFragment {
    private ListView mWaitConsultationList;
    /**
     * List endpoint, queried with GET and the doctor id.
     */
    private String url = "https://cloud.example/wsApi/cons/applyInfo/listToCons";
    private WaitConsultationListAdapter waitConsultationListAdapter;
    private View view;
    private UserTwoBean userTwoBean;
    /**
     * Current rows as last delivered by getData; row clicks, startPost and the chat listener all
     * index it by position, so it must be set before a row is clicked.
     */
    private List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> applyInfoList;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_waitconsultation, null);

        mWaitConsultationList = view.findViewById(R.id.lv_waitConsultationList);
        if (userTwoBean == null) {
            // Fetched only while the field is null, so later calls keep the same user; its id is
            // sent as doctorId and operatorUser.
            userTwoBean = MyApplication.getUserBean();
        }
        //调取数据接口，传入参数
        getData();
        //添加点击事件
        mWaitConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                // Both ids are turned into text before comparing, so a numeric and a string id
                // still match: applyDoctorId 12 and user id 12 give "12".equals("12") and waitCode
                // 3, while any other applicant gives waitCode 2.
                if ((applyInfoList.get(i).getApplyDoctorId()+"").equals(userTwoBean.getId()+"")){
                    intent.putExtra("numberId", applyInfoList.get(i).getId());
                    intent.putExtra("waitCode", 3);
                    startActivity(intent);
                }else {
                    intent.putExtra("numberId", applyInfoList.get(i).getId());
                    intent.putExtra("waitCode", 2);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private void getData() {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The only parameter is the current user's id, sent as doctorId.
        map.put("doctorId", userTwoBean.getId() + "");
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Unlike the other callbacks, parsing happens here before posting to the UI
                // thread. applyInfoList is assigned on the UI thread, with the adapter it feeds.
                String json = response.body().string();
                WaitConsultationListBean waitConsultationListBean = GsonUtil.fromJson(json, WaitConsultationListBean.class);
                // A null bean or a missing resultMap shows "没有数据", a null list shows "当前没有数据", and
                // an empty but non-null list is bound as it is, with no toast.
                if (waitConsultationListBean != null && waitConsultationListBean.getResultMap() != null) {
                    final List<WaitConsultationListBean.ResultMapBean.ApplyInfoListBean> list = waitConsultationListBean.getResultMap().getApplyInfoList();
                    if (list!=null){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyInfoList = list;
                                // The adapter is rebuilt on every refresh, so its state-click
                                // listener is set again each time.
                                waitConsultationListAdapter = new WaitConsultationListAdapter(mActivity, applyInfoList);
                                mWaitConsultationList.setAdapter(waitConsultationListAdapter);
                                waitConsultationListAdapter.setOnStateClickLintener(new WaitConsultationListAdapter.OnStateClickLintener() {
                                    @Override
                                    public void setOnStateClick(int position) {
                                        // The row position is handed to startPost unchanged.
                                        startPost(position);
                                    }
                                });
                            }
                        });
                    }else {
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
        // Each resume fetches the list again and replaces the adapter, so the rows reflect changes
        // made while another screen was in front.
        getData();
    }

    /**
     * position is final because it is read again inside the nested callbacks and the chat
     * listener, each of which looks up applyInfoList at the time it runs.
     */
    private void startPost(final int position){
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        String url="https://cloud.example/wsApi/cons/applyInfo/updateAdoptState";
        Map<String, String> map = new HashMap<>();
        // The body holds the application id and the operator's user id.
        map.put("id",applyInfoList.get(position).getId());
        map.put("operatorUser",userTwoBean.getId()+"");
        okhttpUtil.postDataAsynToNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.i("张三ResultStateBean",json);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean bean = GsonUtil.fromJson(json, ResultStateBean.class);
                        if (bean!=null){
                            // Status "1" means the state update succeeded; only then is the team
                            // created, by a GET that carries the same application id.
                            if (bean.getStatus().equals("1")){
                                OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
                                String url="https://cloud.example/wsApi/cons/applyInfo/createTeam";
                                Map<String, String> map = new HashMap<>();
                                map.put("id",applyInfoList.get(position).getId());
                                // This nested request is started from inside the UI-thread
                                // Runnable, and its own callbacks post back with runOnUiThread
                                // again.
                                okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
                                    @Override
                                    public void success(Call call, Response response) throws IOException {
                                        final String CreateRoomId = response.body().string();
                                        Log.i("张三CreateRoomId",CreateRoomId);
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final WangYingIMResultStateBean wangYingIMResultStateBean = GsonUtil.fromJson(CreateRoomId, WangYingIMResultStateBean.class);
                                                if (wangYingIMResultStateBean!=null){
                                                    // "200" is the only code treated as success; any
                                                    // other code is shown in the toast, for example
                                                    // "创建房间失败，状态码:" followed by that code.
                                                    if (wangYingIMResultStateBean.getCode().equals("200")){
                                                        //开始成功，进入聊天室
                                                        ToastUtil.showToast(mActivity,"开始成功");
                                                        // SessionHelper's flag is set to 1 before the team
                                                        // session is opened with the tid returned by
                                                        // createTeam.
                                                        SessionHelper.setFlag(1);
                                                        SessionHelper.startTeamSession(mActivity,wangYingIMResultStateBean.getTid());
                                                        // The listener is registered on TeamMessageActivity
                                                        // itself, not on an instance; it builds an
                                                        // EventMsgBean only when onChanged is called, from
                                                        // 1, the application id, the team tid and the user
                                                        // id as text.
                                                        TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                                                            @Override
                                                            public EventMsgBean onChanged() {
                                                                return new EventMsgBean(1,applyInfoList.get(position).getId(),wangYingIMResultStateBean.getTid(),userTwoBean.getId()+"");
                                                            }
                                                        });
                                                        // The host activity is finished only after the chat
                                                        // has been started; on any failure the screen stays
                                                        // open.
                                                        mActivity.finish();
                                                    }else {
                                                        ToastUtil.showToast(mActivity, "创建房间失败，状态码:"+wangYingIMResultStateBean.getCode());
                                                    }
                                                }else {
                                                    ToastUtil.showToast(mActivity, "网络异常，请重试");
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void failed(Call call, IOException e) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(mActivity,"网络异常，请重试");
                                            }
                                        });
                                    }
                                });
                            }else {
                                // A status other than "1" shows the server's message and no team
                                // is created.
                                ToastUtil.showToast(mActivity,bean.getMessage());
                            }
                        }else {
                            // A body that parses to null stops the chain with a retry toast.
                            ToastUtil.showToast(mActivity,"网络异常请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Failure of the first request changes nothing locally, so the list stays as it
                // was.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity,"网络异常，请重试");
                    }
                });
            }
        });
    }
}
