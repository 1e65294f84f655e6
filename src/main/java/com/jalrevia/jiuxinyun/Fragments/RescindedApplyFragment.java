/*
 * Lists the current user's review records with reviewStatus 已撤回, filtered by applyType. initView
 * inflates the layout, loads the user, creates the loading dialog, and then calls DeviceListResult
 * before wiring row clicks. DeviceListResult shows the dialog and sends the request. Its UI-thread
 * callback stores the parsed DevicesListBean in a field, then shows either a
 * ReservationInspectionListAdapter built with type "4" or the no-data view. A null parse or a
 * network failure shows a toast instead. Every branch dismisses the dialog. Row taps read the
 * review list from that same field and open DeviceListDetailsActivity.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

public class RescindedApplyFragment extends BaseFragment {

    private View inflate;
    private LinearLayout mNoDataView;
    private ListView mReservationInspectionList;

    private LodingDialog lodingDialog;
    private UserTwoBean userTwoBean;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    /**
     * Holds the latest parsed response; the row click listener reads its review list, so a tap
     * relies on this being set by a successful load.
     */
    private DevicesListBean devicesListBean;
    /** "1" 我申请的; the receiving side (RescindedReceiveFragment) lists "2" */
    protected String applyType = "1";

    @Override
    public View initView() {

        inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_rescinded_apply, null);

        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);

        // The user is loaded once per instance and must be non-null, since its id, deptId and type
        // are read when building the request.
        if (userTwoBean == null)
            userTwoBean = MyApplication.getUserBean();

        // The dialog must exist before DeviceListResult runs, because that method shows it
        // immediately.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);

        DeviceListResult();

        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // Position indexes the same review list given to the adapter, so the tapped row
                // and the passed id correspond.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                // "4" matches the type string given to the adapter for this list.
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });

        return inflate;
    }

    /**
     * Sends the withdrawn-records query for this user and applyType, and pairs each outcome with
     * the loading dialog's dismissal.
     */
    private void DeviceListResult() {
        lodingDialog.show();
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map map = new HashMap<>();
        // userId is turned into a String by concatenation, while deptId and type go into the map
        // exactly as the user bean returns them.
        map.put("userId", "" + userTwoBean.getId());
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());

        map.put("reviewStatus", "已撤回");
        // Sending applyType lets a subclass that changes the field reuse this whole request
        // unchanged.
        map.put("applyType", applyType);

        final String url = "https://cloud.api.example/wsApi/review/list";
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read once off the UI thread and captured as final for the Runnable.
                final String string = response.body().string();
                Log.i("张三DevicesListBean",string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here parsing happens inside the UI-thread Runnable, and it writes the
                        // field the click listener reads, so both run on the main thread.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);

                        // A non-null bean with a missing or empty review list counts as no data,
                        // not an error.
                        if (devicesListBean != null) {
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
                            // When the parse yields null, the generic network-error toast is what
                            // appears.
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
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path shows the same generic toast and leaves the list and
                        // no-data visibility as they were, only closing the dialog.
                        ToastUtil.showToast(mActivity, "网络异常，请重试");
                        lodingDialog.dismiss();
                    }
                });
            }
        });
    }
}
