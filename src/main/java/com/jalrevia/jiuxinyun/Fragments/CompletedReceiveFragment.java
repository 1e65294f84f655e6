/*
 * Shows the current user's review records that the server returns for the completed status and
 * apply type 2, with an empty-data view when there are none. initView inflates the layout, takes
 * the user from MyApplication if none is set, creates the loading dialog and then starts the
 * request; the dialog has to exist first because DeviceListResult shows it right away. The
 * response is parsed on the UI thread into devicesListBean, which both the adapter and the item
 * click handler read, so a tap opens DeviceListDetailsActivity with the id of the review at the
 * tapped position.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.content.Intent;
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

public class CompletedReceiveFragment extends BaseFragment {
    private ListView mReservationInspectionList;
    private LinearLayout mNoDataView;
    private View inflate;
    /**
     * Filled from the application only when still null, so a value set before initView is kept;
     * its id, deptId and type become request parameters.
     */
    private UserTwoBean userTwoBean;
    /**
     * Last parsed response; the click handler indexes its review list by row position, so it must
     * be the same list the adapter was built from.
     */
    private DevicesListBean devicesListBean;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private LodingDialog lodingDialog;

    @Override
    public View initView() {
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_completed_receive, null);
        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = inflate.findViewById(R.id.ll_noData);
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The id is read from the parsed list, not from the adapter, which relies on the
                // rows being in the same order as getReviewList(); "4" is the same mode value the
                // adapter receives.
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });
        return inflate;
    }

    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the id into a String, since the parameter map
        // holds only strings.
        map.put("userId", userTwoBean.getId() + "");
        map.put("deptId", userTwoBean.getDeptId());
        map.put("type", userTwoBean.getType());
        // The status value and applyType are fixed, so this screen always asks for the same subset
        // of reviews.
        map.put("reviewStatus", "已完成");
        map.put("applyType", "2");
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/review/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read on the callback's thread, and only the resulting string is
                // handed to the UI thread, where views may be touched.
                final String string = response.body().string();
                Log.i("李华DevicesListBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // A null resultMap, a null list and an empty list are all handled
                            // alike by showing the empty view; every branch here, and the failure
                            // callback, dismisses the loading dialog.
                            if (devicesListBean.getResultMap() == null || devicesListBean.getResultMap().getReviewList() == null || devicesListBean.getResultMap().getReviewList().size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            } else {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                // A new adapter is built on each response rather than updating an
                                // existing one.
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "4");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // No parsable response body, so there is no message to show
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // A network failure shows the same fixed toast as an unparsable body and closes
                // the dialog.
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
