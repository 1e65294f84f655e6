/*
 * Lists completed reviews for the logged-in user and opens one on tap. The apply-type filter
 * depends on the user's type. initView inflates the layout, reads typeState from the host
 * activity's intent, takes the user from MyApplication if none is held, creates the loading dialog
 * and calls DeviceListResult before wiring row clicks. DeviceListResult posts the query, parses
 * the reply on the UI thread into devicesListBean and shows either the list or the no-data view.
 * The click listener reads the same devicesListBean, so a row position maps directly to a review
 * id sent to the details screen.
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

public class CompletedFragment extends BaseFragment {

    private View inflate;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private ListView mReservationInspectionList;
    private UserTwoBean userTwoBean;
    /**
     * Last parsed reply; the callback writes it and row clicks read from its review list by
     * position.
     */
    private DevicesListBean devicesListBean;
    /**
     * Taken from the host activity's intent each time the view is created.
     */
    private String typeState;
    /**
     * Shown when the request starts and dismissed in each callback branch.
     */
    private LodingDialog lodingDialog;
    private LinearLayout mNoDataView;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_completed, null);
        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);
        typeState = mActivity.getIntent().getStringExtra("typeState");
        // Falls back to the application-wide user; the request below reads its id, department and
        // type, so one must be available.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // Created before DeviceListResult because that method shows it straight away.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();

        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mActivity, DeviceListDetailsActivity.class);
                // Works because the adapter wraps the same list, e.g. row 0 sends
                // reviewList.get(0).getId() with types "4".
                i.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                i.putExtra("types", "4");
                startActivity(i);
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the completed-review query from the current user and fills the list from the reply.
     */
    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userTwoBean.getId() + "");
        hashMap.put("deptId", userTwoBean.getDeptId());
        hashMap.put("type", userTwoBean.getType());
        // The status filter is fixed to completed.
        hashMap.put("reviewStatus", "已完成");
        // Apply type follows the user type: type "1" sends applyType "2", type "4" sends "1", and
        // any other type sends no applyType at all.
        if (userTwoBean.getType().equals("1")) {
            hashMap.put("applyType", "2");
        } else if (userTwoBean.getType().equals("4")) {
            hashMap.put("applyType", "1");
        }
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.service.example/wsApi/review/list", hashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Read on the callback's thread; OkHttp's string() consumes the body, so this is
                // the only read.
                String string = response.body().string();
                Log.i("ExampleDevicesListBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed inside the runnable so the field and the view updates change
                        // together on the main thread.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // A null result map, null list or empty list all lead to the no-data
                            // view.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "4");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);

                                lodingDialog.dismiss();
                            } else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // An unparseable reply gets the same toast as a network failure, and
                            // the dialog is still dismissed.
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Posted to the main thread because the toast and the dialog touch views.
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
