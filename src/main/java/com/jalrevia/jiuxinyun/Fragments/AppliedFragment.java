/*
 * Lists the current user's review requests that have status 已申请 and lets the user act on them.
 * DeviceListResult fetches the list, stores the parsed response in devicesListBean and shows
 * either the list or the empty view. A row tap opens DeviceListDetailsActivity, and an adapter
 * button calls OnStateResult. Both look up records by position in devicesListBean's review list,
 * the same list handed to the adapter. The loading dialog is shown before each request, and every
 * callback branch dismisses it.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.text.TextUtils;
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

public class AppliedFragment extends BaseFragment {
    private View inflate;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private DevicesListBean devicesListBean;
    private UserTwoBean userTwoBean;
    private LinearLayout mNoDataView;
    private String typeState;
    private LodingDialog lodingDialog;

    @Override
    public View initView() {
        // Inflated without a parent; BaseFragment.onCreateView returns this view unchanged.
        inflate = View.inflate(mActivity, R.layout.fragment_applied, null);
        // The user bean is kept in a field and read from MyApplication only while the field is
        // null, so a re-created view reuses the same user.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);
        Intent intent = mActivity.getIntent();
        typeState = intent.getStringExtra("typeState");
        //获取加载框
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        // This must run after the dialog is created on the line above, because DeviceListResult
        // shows the dialog immediately.
        DeviceListResult();
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The tapped position indexes the same review list the adapter was built from, so
                // the row and the record match; "types" is "3", the same mode string passed to the
                // adapter.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(i).getId());
                intent.putExtra("types", 3 + "");
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //我申请的云设备
    private void DeviceListResult() {
        // The request sends the user's id, department and type and asks only for records whose
        // reviewStatus is 已申请.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userTwoBean.getId() + "");
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        map.put("reviewStatus", "已申请");
        // applyType depends on the user type: type "1" sends "2", type "4" sends "1", and any
        // other type sends no applyType.
        if (userTwoBean.getType().equals("1")) {
            map.put("applyType", 2 + "");
        } else if (userTwoBean.getType().equals("4")) {
            map.put("applyType", 1 + "");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.service.example/wsApi/review/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is read here on the OkHttp
                // callback thread and the string is handed to the UI thread.
                String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed result replaces devicesListBean, which the item click and
                        // button handlers read later.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // The list is shown only when resultMap and reviewList are both
                            // present and the list is non-empty; otherwise the empty view is
                            // shown.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
//                                设置适配器
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), 3 + "");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                                //适配器按钮点击事件监听
                                reservationInspectionListAdapter.setOnclick(new ReservationInspectionListAdapter.ClickInterface() {
                                    @Override
                                    public void onButtonClick1(View view, int position, String state) {
                                        // Rows already marked 已处理 are ignored; for any other row,
                                        // the state string the adapter supplies becomes the new
                                        // reviewStatus.
                                        if (!devicesListBean.getResultMap().getReviewList().get(position).getReviewStatus().equals("已处理")) {
                                            OnStateResult(position, state);
                                        }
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
                            if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getMessage())) {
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
                // failed runs off the UI thread, so the toast and dismiss are posted to it.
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
     * Posts the selected record's id together with the user's id, department, type and the new
     * status to the action endpoint, then shows the server's reply message.
     */
    private void OnStateResult(int position, String state) {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", devicesListBean.getResultMap().getReviewList().get(position).getId() + "");
        map.put("userId", userTwoBean.getId() + "");
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        map.put("reviewStatus", state);
        OkhttpUtil.getInstance().postDataAsynToNet("https://cloud.service.example/wsApi/review/action", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean resultStateBean = GsonUtil.fromJson(string, ResultStateBean.class);
                        if (resultStateBean != null) {
                            // Only status "1" counts as success, which redraws the list and closes
                            // the host activity; any other status just shows the server message
                            // and leaves the screen open.
                            if (resultStateBean.getStatus().equals("1")) {
                                ToastUtil.showToast(mActivity, resultStateBean.getMessage());
                                reservationInspectionListAdapter.notifyDataSetChanged();
                                lodingDialog.dismiss();
                                //关闭当前Activity
                                mActivity.finish();
                            } else {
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
