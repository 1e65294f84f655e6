/*
 * Lists the user's completed reviews with apply type 1 and opens one on tap. initView inflates the
 * layout, takes the user from MyApplication if none is held, creates the loading dialog and calls
 * DeviceListResult before wiring row clicks. DeviceListResult posts the user's id, department and
 * type plus fixed filters, then parses the reply on the UI thread into devicesListBean and shows
 * either the list or the no-data view. The click listener reads that same devicesListBean, so a
 * row position maps straight to a review id that is passed to the details screen.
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

public class CompletedApplyFragment extends BaseFragment {

    private View inflate;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private ListView mReservationInspectionList;
    private UserTwoBean userTwoBean;
    /**
     * Last parsed reply, written by the request callback and read by the click listener; list
     * positions index into its review list.
     */
    private DevicesListBean devicesListBean;
    /**
     * Shown as the request starts; each outcome branch of the callbacks dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Placeholder that replaces the list when the reply holds no reviews.
     */
    private LinearLayout mNoDataView;

    @Override
    public View initView() {

        inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_completed_apply, null);
        mReservationInspectionList = inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView=inflate.findViewById(R.id.ll_noData);
        // Keeps a user already set, otherwise falls back to the application-wide one;
        // DeviceListResult dereferences it, so it must be non-null here.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // Must exist before DeviceListResult, which shows it immediately.
        lodingDialog = DialogUtil.createLodingDialog(mActivity);
        DeviceListResult();

        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The adapter is built from the same review list, so tapping row 2 sends the id of
                // reviewList.get(2).
                i.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                i.putExtra("types", "4");
                startActivity(i);
            }
        });
        return inflate;
    }

    /**
     * Sends the completed-review query and renders its result; initView calls it once per view
     * creation.
     */
    private void DeviceListResult() {
        lodingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        // The id is concatenated with an empty string because the parameter map only holds
        // strings.
        hashMap.put("userId", userTwoBean.getId() + "");
        hashMap.put("deptId", userTwoBean.getDeptId());
        hashMap.put("type", userTwoBean.getType());
        hashMap.put("reviewStatus", "已完成");
        hashMap.put("applyType", "1");

        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.service.example/wsApi/review/list", hashMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before the hop to the UI thread;
                // OkHttp's string() consumes the body, so it can be read only once.
                String string = response.body().string();
                Log.i("ExampleDevicesListBean", string);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing inside the runnable means the field and the views are updated
                        // together on the main thread.
                        devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                        if (devicesListBean != null) {
                            // A missing result map, missing list or empty list all count as no
                            // data.
                            if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                mReservationInspectionList.setVisibility(View.VISIBLE);
                                mNoDataView.setVisibility(View.GONE);
                                // The adapter gets the same "4" mode string that row clicks send
                                // as types.
                                reservationInspectionListAdapter = new ReservationInspectionListAdapter(mActivity, devicesListBean.getResultMap().getReviewList(), "4");
                                mReservationInspectionList.setAdapter(reservationInspectionListAdapter);
                                lodingDialog.dismiss();
                            } else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mReservationInspectionList.setVisibility(View.GONE);
                                lodingDialog.dismiss();
                            }
                        } else {
                            // A reply that cannot be parsed is reported with the same message as a
                            // network failure.
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Android views may only be touched on the main thread, so the toast and the
                // dismiss are posted there.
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
