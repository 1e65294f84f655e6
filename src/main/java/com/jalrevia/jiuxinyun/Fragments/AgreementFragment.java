/*
 * Loads the current user's review records and shows them in a list, or shows an empty-state view
 * when none come back. The applyType request parameter depends on the user's type. initView
 * inflates the layout, finds the views, loads the user when none is held, creates the loading
 * dialog and starts the request. The response is parsed on the UI thread into a field that the
 * item-click listener reads later. The loading dialog is shown before the request and dismissed in
 * each branch of the success and failure handlers.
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
 * 描述：协议Fragment
 */
public class AgreementFragment extends BaseFragment {

    /**
     * Set by each success callback; its review list backs both the adapter and the click lookup.
     */
    private DevicesListBean devicesListBean;
    private View inflate;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private LodingDialog lodingDialog;
    /**
     * Its id, deptId and type go into the request, and its type also chooses applyType.
     */
    private UserTwoBean userTwoBean;
    private LinearLayout mNoDataView;

    @Override
    public View initView() {
        // Inflated with a null parent; initView's caller places the returned view.
        inflate = View.inflate(mActivity, R.layout.fragment_agreement, null);

        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);

        // Reuses a user this instance already holds; otherwise it is read from MyApplication.
        if (userTwoBean == null) {
            //本地获得用户信息
            userTwoBean = MyApplication.getUserBean();
        }

        //初始化加载框
        lodingDialog = DialogUtil.createLodingDialog(mActivity);

        DeviceListResult();



        /**
         * 根据条目跳转到详情页面
         */
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // Index by position into the list given to the adapter; the id is sent as
                // "numberId".
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                // Same "4" type code that the adapter receives below.
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });

        return inflate;
    }

    /**
     * Adds nothing beyond the superclass; the pending request is not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取列表
     */
    private void DeviceListResult() {
        //显示loding
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The "" prefix turns the id into its string form.
        params.put("userId", "" + userTwoBean.getId());
        params.put("deptId", userTwoBean.getDeptId());
        params.put("type", userTwoBean.getType());
        //状态
        params.put("reviewStatus", "爽约");
        // Type "1" sends applyType "2" and type "4" sends "1"; any other type, for example "2",
        // sends no applyType parameter at all.
        if (userTwoBean.getType().equals("1")) {

            params.put("applyType", "2");
        } else if (userTwoBean.getType().equals("4")) {

            params.put("applyType", "1");

        }

        // Asynchronous call; handling comes back through the MyNetCall callbacks below.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.example/wsApi/review/list",
                params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // The body is read into a local so the Runnable can capture the text.
                        String string = response.body().string();
                        Log.i("TesterDevicesListBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parse result replaces the stored bean even when it comes
                                // back null.
                                devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                                if (devicesListBean != null) {
                                    // A non-empty review list shows the list; a missing map,
                                    // missing list or zero items shows the empty view.
                                    if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                        mReservationInspectionList.setVisibility(View.VISIBLE);
                                        mNoDataView.setVisibility(View.GONE);
                                        // A fresh adapter is created for each response.
                                        reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(),"4");
                                        mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                        lodingDialog.dismiss();
                                    } else {
                                        //没有数据
                                        mNoDataView.setVisibility(View.VISIBLE);
                                        mReservationInspectionList.setVisibility(View.GONE);
                                        lodingDialog.dismiss();

                                    }
                                } else {
                                    //给提示
                                    if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getMessage())) {
                                        // Prefers the server message and falls back to a fixed
                                        // network-error text.
                                        ToastUtil.showToast(mActivity, devicesListBean.getMessage());
                                    } else {
                                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                                    }
                                    lodingDialog.dismiss();
                                }
                            }
                        });

                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // Failure handling also moves to the UI thread before showing the toast
                        // and dismissing the dialog.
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
