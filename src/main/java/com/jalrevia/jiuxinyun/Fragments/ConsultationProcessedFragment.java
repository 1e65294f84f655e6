/*
 * Shows the signed-in doctor's in-progress consultation applications in a list and lets each row
 * be opened or acted on. initView inflates the layout, resolves the user, starts the doingList
 * request and wires two handlers: a row click that opens ConsultationDetailsActivity and a
 * state-button click that branches on conStatus. The parsed response is kept in consultationBean,
 * and both click handlers and the two action requests look rows up there by list position, so the
 * adapter rows and that bean's applyInfoList must stay in the same order. Each network callback
 * reads the body inside the callback, then moves parsing and view changes onto the UI thread with
 * runOnUiThread.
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
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.jiuxinyun.Activity.ConsultationDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.ConsultationAdapter;
import com.jalrevia.jiuxinyun.Beans.ConsultationBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Beans.WangYingIMResultStateBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConsultationProcessedFragment extends BaseFragment {
    private ListView mConsultationList;
    private View inflate;
    private ConsultationAdapter consultationAdapter;
    /**
     * Taken from MyApplication only while still null, so later inflations of the view keep the
     * first user; its id is sent as assignDoctorId and as operatorUser.
     */
    private UserTwoBean userBean;
    /**
     * Assigned on every successful doingList response, including a null from a failed parse, and
     * read by position in every click path.
     */
    private ConsultationBean consultationBean;
    private List<ConsultationBean.ResultMapBean.ApplyInfoListBean> applyInfoList = new ArrayList<>();
    /**
     * Empty-state view; getData shows it exactly when it hides the list view, and the reverse.
     */
    private LinearLayout mNoData;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_consultation_processed, null);
        mConsultationList = inflate.findViewById(R.id.lv_consultationList);
        mNoData = inflate.findViewById(R.id.ll_noData);
        if (userBean== null) {
            userBean = MyApplication.getUserBean();
        }
        getData();
        mConsultationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up in consultationBean rather than in the adapter, so this
                // relies on the adapter holding that same list in the same order.
                Intent intent = new Intent(mActivity, ConsultationDetailsActivity.class);
                intent.putExtra("numberId", consultationBean.getResultMap().getApplyInfoList().get(position).getId());
                intent.putExtra("waitCode",2);
                intent.putExtra("conStatus",consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus());
                startActivity(intent);
            }
        });
        consultationAdapter = new ConsultationAdapter(mActivity);
        mConsultationList.setAdapter(consultationAdapter);
        consultationAdapter.setOnStateClickLintener(new ConsultationAdapter.OnStateClickLintener() {
            @Override
            public void setOnStateClick(int position) {
                // conStatus "1" sends the accept request and "3" opens a team session; any other
                // status does nothing.
                if (consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus().equals("1")) {
                    receivePost(position);
                } else if (consultationBean.getResultMap().getApplyInfoList().get(position).getConStatus().equals("3")) {

                    startPost(position);
                }

            }
        });
        return inflate;
    }

    private void getData() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap();
        // Appending an empty string turns whatever getId returns into its string form for the
        // query map.
        map.put("assignDoctorId", userBean.getId() + "");
        instance.getDataAsynFromNet("https://api.consult.example/wsApi/cons/applyInfo/doingList", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is captured here as a
                // string before the work is handed to the UI thread.
                String string = response.body().string();
                Log.i("张三ProcessedBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        consultationBean = GsonUtil.fromJson(string, ConsultationBean.class);
                        if (consultationBean != null) {
                            // Status "1" and any other status both show the list when resultMap
                            // holds at least one item. They differ only when resultMap is null:
                            // with status "1" the views are left untouched, and with any other
                            // status the server message or a generic network toast is shown.
                            if (!TextUtils.isEmpty(consultationBean.getStatus())&&consultationBean.getStatus().equals("1")) {
                                if (consultationBean.getResultMap() != null) {
                                    if (consultationBean.getResultMap().getApplyInfoList() != null&&consultationBean
                                            .getResultMap().getApplyInfoList().size()>0) {
                                        mNoData.setVisibility(View.GONE);
                                        mConsultationList.setVisibility(View.VISIBLE);
                                        consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());
                                    }else {
                                        // An empty or null list brings up the empty-state view,
                                        // and the adapter keeps whatever rows it already had.
                                        mNoData.setVisibility(View.VISIBLE);
                                        mConsultationList.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (consultationBean.getResultMap() != null) {
                                    if (consultationBean.getResultMap().getApplyInfoList() != null&&consultationBean
                                            .getResultMap().getApplyInfoList().size()>0) {
                                        mNoData.setVisibility(View.GONE);
                                        mConsultationList.setVisibility(View.VISIBLE);
                                        consultationAdapter.setData(consultationBean.getResultMap().getApplyInfoList());
                                    }else {
                                        mNoData.setVisibility(View.VISIBLE);
                                        mConsultationList.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Falls back to the fixed network-error text when the server
                                    // message is null or empty.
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
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Posts the row's id, with this doctor as operator, to updateAdoptState. Status "1" shows a
     * success toast and finishes the hosting activity instead of refreshing the list; any other
     * status shows the server message, and a body that fails to parse shows the network toast.
     */
    private void receivePost(final int position) {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // Reads the row from the current consultationBean, so position must still be valid for the
        // list loaded by the last getData.
        map.put("id", consultationBean.getResultMap().getApplyInfoList().get
                (position).getId());
        map.put("operatorUser", userBean.getId() + "");
        instance.postDataAsynToNet("https://api.consult.example/wsApi/cons/applyInfo/updateAdoptState", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.i("张三ResultStateBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(mActivity, "接收成功");
                                mActivity.finish();
                            } else {
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                            }
                        } else {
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
                        Toast.makeText(mActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Asks createTeam, using a GET with only the row's id, for a chat team for this consultation.
     * On code "200" it sets the SessionHelper flag, opens the team session for the returned tid,
     * registers the change listener and finishes the hosting activity; any other code is shown in
     * the toast text.
     */
    private void startPost(final int position) {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("id", consultationBean.getResultMap().getApplyInfoList().get
                (position).getId());
        instance.getDataAsynFromNet("https://api.consult.example/wsApi/cons/applyInfo/createTeam", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.i("张三CreateRoomId", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final WangYingIMResultStateBean wangYingIMResultStateBean = GsonUtil.fromJson(string, WangYingIMResultStateBean.class);
                        if (wangYingIMResultStateBean != null) {
                            // Unlike the other two requests, success here is judged by code "200"
                            // rather than status "1".
                            if (wangYingIMResultStateBean.getCode().equals("200")) {
                                ToastUtil.showToast(mActivity, "开始成功");
                                SessionHelper.setFlag(1);
                                SessionHelper.startTeamSession(mActivity, wangYingIMResultStateBean.getTid());

                                // The listener is registered through a static method on
                                // TeamMessageActivity and runs later. It captures position, the
                                // parsed team result and userBean, but reads consultationBean only
                                // when it is invoked, not when it is registered.
                                TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                                    @Override
                                    public EventMsgBean onChanged() {
                                        // code 1, consultation id, team id, operator id
                                        return new EventMsgBean(1,
                                                consultationBean.getResultMap().getApplyInfoList().get
                                                        (position).getId(),
                                                wangYingIMResultStateBean.getTid(),
                                                userBean.getId() + "");
                                    }
                                });
                                mActivity.finish();
                            } else {
                                // The failing code is appended to the text, so a response with
                                // code 500 shows "创建房间失败，状态码:500".
                                ToastUtil.showToast(mActivity, "创建房间失败，状态码:" + wangYingIMResultStateBean.getCode());
                            }
                        } else {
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
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                    }
                });
            }
        });
    }
}
