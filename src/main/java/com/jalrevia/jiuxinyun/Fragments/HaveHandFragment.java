/*
 * Shows the review entries with status "未处理" (unprocessed) for the logged-in user, and lets a row
 * button post a new review status for one entry. initView inflates the layout, takes the user from
 * MyApplication when none is set, creates the loading dialog and starts the list request. The GET
 * response is parsed on the UI thread into devicesListBean, and the adapter, the row click handler
 * and OnStateResult all read that same review list by position. Tapping a row opens
 * DeviceListDetailsActivity for that entry, and a successful status post finishes the hosting
 * activity.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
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
 * 审核列表（未处理）fragment
 */

public class HaveHandFragment extends BaseFragment {
    /**
     * Root view built in initView and handed back to BaseFragment as the fragment's content.
     */
    private View inflate;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    /**
     * Source of userId, deptId and type for both requests; it is filled from MyApplication only
     * when still null, so a value set before initView is kept.
     */
    private UserTwoBean userTwoBean;
    /**
     * Latest parsed list response, replaced on each load; positions from the list view and the
     * adapter are used as indexes into its review list.
     */
    private DevicesListBean devicesListBean;
    /**
     * One dialog shared by both requests; every success and failure branch of their callbacks
     * dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Shown in place of the list when the response has no entries.
     */
    private LinearLayout mNoDataView;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_have_hand, null);
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // Created before DeviceListResult because that method shows the dialog at once.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The row position indexes the review list directly, which matches because the
                // adapter was built from that same list.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                intent.putExtra("types", "1");
                startActivity(intent);
            }
        });
        return inflate;
    }

    /**
     * Requests the unprocessed review list with the user's fields plus reviewStatus "未处理".
     * applyType depends on the user type: type "1" sends "2", type "4" sends "1", and any other
     * type sends no applyType at all.
     */
    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userTwoBean.getId());
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        map.put("reviewStatus", "未处理");
        // Example: a user of type "4" sends userId, deptId, type=4, reviewStatus=未处理 and
        // applyType=1.
        if (userTwoBean.getType().equals("1")) {
            map.put("applyType", "2");
        } else if (userTwoBean.getType().equals("4")){
            map.put("applyType", "1");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.service.example/wsApi/review/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read here on the callback thread and kept in a final local, because
                // a response body can be consumed only once and the UI runnable needs the text.
                final String string = response.body().string();
                Log.i("DemoDevicesListBean", string);
                // View and dialog changes are posted to the main thread, since the network
                // callback does not run there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result from GsonUtil is treated as a network error by the outer
                        // else branch.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // The list is shown only when resultMap and reviewList are both
                            // present and reviewList has at least one entry; otherwise the no-data
                            // view replaces it.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "1");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                // A fresh listener is attached on each load; only the first button
                                // leads to a status change, and the second does nothing.
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View view, int position, String state) {
                                        // The state text supplied by the adapter becomes the
                                        // reviewStatus sent to the server.
                                        OnStateResult(position, state);
                                    }

                                    @Override
                                    public void onButtonClick2(View view, int position, String state) {

                                    }
                                });
                            } else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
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
                // Failures are also posted to the UI thread so the toast and dismiss run on the
                // main thread.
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

    /**
     * Posts the new status for the entry at position, sending its id, the same user fields and
     * reviewStatus=state. On status "1" it shows the server message, refreshes the adapter,
     * dismisses the dialog and finishes the activity; any other status only shows the message and
     * leaves the screen open.
     */
    private void OnStateResult(int position, final String state) {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + devicesListBean.getResultMap().getReviewList().get(position).getId());
        map.put("userId", "" + userTwoBean.getId());
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        map.put("reviewStatus", state);
        OkhttpUtil.getInstance().postDataAsynToNet("https://cloud.service.example/wsApi/review/action", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean stateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (stateBean != null) {
                            // The server status is compared as the string "1", not as a number.
                            if (stateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(mActivity, stateBean.getMessage());
                                reservationInspectionListAdapter.notifyDataSetChanged();
                                // Dismissed before finish so the dialog is closed before its
                                // activity goes away.
                                lodingDialog.dismiss();
                                mActivity.finish();
                            } else {
                                ToastUtil.showToast(mActivity, stateBean.getMessage());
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
