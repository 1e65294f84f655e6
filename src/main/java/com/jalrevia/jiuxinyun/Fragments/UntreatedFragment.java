/*
 * Shows the pending ("未处理") review requests for the logged-in user and lets them act on one.
 * initView inflates the layout, takes the user from MyApplication, shows the loading dialog and
 * fires DeviceListResult. Its response is parsed on the UI thread into devicesListBean, which both
 * the row click handler and OnStateResult later index by list position. A row click opens
 * DeviceListDetailsActivity for that item, while the adapter's first button sends the chosen
 * status through OnStateResult, which on success finishes the host activity. Every response path
 * dismisses the shared loading dialog.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Activity.DeviceListDetailsActivity;
import com.jalrevia.jiuxinyun.Adapters.ReservationInspectionListAdapter;
import com.jalrevia.jiuxinyun.Beans.DevicesListBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description:待审核设备
 */
public class UntreatedFragment extends BaseFragment {

    private ListView mReservationInspectionList;
    /**
     * Empty-state view; it and the list are toggled against each other after a list response, so
     * only one of them is visible.
     */
    private LinearLayout mNoDataView;
    private UserTwoBean userTwoBean;
    //加载进度条
    private LodingDialog lodingDialog;
    /**
     * Last parsed list response; positions passed by the ListView and by the adapter are indexes
     * into its review list, so it must be set before any row can be clicked.
     */
    private DevicesListBean devicesListBean;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private View inflate;
    private String typeState;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_untreated, null);
        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);
        Intent intent = mActivity.getIntent();
        typeState=intent.getStringExtra("typeState");
        //当前登录用户
        if (userTwoBean == null) {
            // The user is fetched only while the field is still null, so repeated initView calls
            // keep the same user; every request below reads its id, deptId and type.
            userTwoBean = MyApplication.getUserBean();
        }
        //等待进度条
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        //网络请求
        DeviceListResult();
        //点击事件
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into the review list because the adapter was built
                // from that same list; "types" is always "1" from this screen.
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                intent.putExtra("types", "1");
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*****************************************************
     * 未处理列表请求
     ****************************************************/
    private void DeviceListResult(){
        //数据发起请求
        lodingDialog.show();
        // Request parameters are the user's id as text, the dept, the user type and the fixed
        // pending-status filter.
        Map<String, String> map = new HashMap();
        map.put("userId", userTwoBean.getId() + "");
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        map.put("reviewStatus","未处理");
        // applyType depends on the user type: type "1" sends applyType "2", type "4" sends "1",
        // and any other type sends no applyType at all.
        if (userTwoBean.getType().equals("1")){
        map.put("applyType","2");
        }else if (userTwoBean.getType().equals("4")){
            map.put("applyType","1");
        }
        // Both callbacks hand their UI work to runOnUiThread; in success the body string is read
        // first, outside that Runnable.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.example/wsApi/review/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                //解析JSON的数据
                final String string = response.body().string();
                Log.i("张三DevicesListBean",string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing replaces devicesListBean even when the result then turns out to
                        // be empty.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean!=null){
                            // A list is shown only when resultMap and reviewList are both present
                            // and reviewList is non-empty; for example an empty reviewList shows
                            // the ll_noData view and hides the list.
                            if (devicesListBean.getResultMap()!=null&&devicesListBean.getResultMap().getReviewList()!=null&& devicesListBean.getResultMap().getReviewList().size()!=0){
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                // A new adapter is built on each response, with "1" passed as its
                                // third argument.
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(),"1");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View v, int position, String stateCode) {
                                        // Only the first button is wired; it forwards the row
                                        // position and the status code supplied by the adapter.
                                        OnStateResult(position,stateCode);
                                    }

                                    @Override
                                    public void onButtonClick2(View v, int position, String stateCode) {

                                    }
                                });
                            }else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        }else {
                            if (devicesListBean!=null&&!TextUtils.isEmpty(devicesListBean.getMessage())){
                                ToastUtil.showToast(mActivity,devicesListBean.getMessage());
                            }else {
                                ToastUtil.showToast(mActivity, "网络异常，请重试");
                            }
                            lodingDialog.dismiss();
                        }
                    }
                });
            }
            @Override
            public void failed(Call call, IOException e) {
                //网络异常
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure only the retry toast is shown; the list and the
                        // no-data view keep their previous state.
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends the chosen review status for one item: i is a position in devicesListBean's review
     * list, stateCode becomes reviewStatus, and the user fields match those of the list request.
     */
    private void OnStateResult(int i,String stateCode) {
        //数据发起请求
        lodingDialog.show();
        Map<String, String> map = new HashMap();
        map.put("id",devicesListBean.getResultMap().getReviewList().get(i).getId()+"");
        map.put("userId",userTwoBean.getId()+"");
        map.put("deptId",userTwoBean.getDeptId());
        map.put("type",userTwoBean.getType());
        map.put("reviewStatus",stateCode);
        OkhttpUtil.getInstance().postDataAsynToNet("https://cloud.example/wsApi/review/action", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                //解析JSON的数据
                final String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Status "1" means accepted: the server message is shown and the host
                            // activity is closed, so the list is not fetched again here.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                reservationInspectionListAdapter.notifyDataSetChanged();
                                lodingDialog.dismiss();
                                mActivity.finish();
                            } else {
                                // Any other status shows the server's message, dismisses the
                                // dialog and leaves the screen open.
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                lodingDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                //网络异常
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
}
