/*
 * Loads the current user's review records with applyType "2" and lists them, or shows an
 * empty-state view when the server returns none. initView inflates the layout, looks up the list
 * and empty view, loads the user when needed, builds the loading dialog and then fires the
 * request. The network callbacks move onto the UI thread with runOnUiThread before updating views.
 * The parsed response is stored in a field, and the item-click listener reads from it to open the
 * detail screen for the tapped review.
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

/**
 * 描述：接收 Fragment
 */
public class AgreementReceiveFragment extends BaseFragment {

    private View inflate;
    /**
     * Holds the most recent parsed response; positions in the list view match its review list.
     */
    private DevicesListBean devicesListBean;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    private LodingDialog lodingDialog;
    private LinearLayout mNoDataView;
    /**
     * Provides userId, deptId and type; it is loaded from MyApplication only while still null.
     */
    private UserTwoBean userTwoBean;

    @Override
    public View initView() {

        // Null parent: the view is not attached here, only returned.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_agreement_receive, null);

        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);


        // Skips reloading when this instance already has a user.
        if (userTwoBean == null) {
            //本地获得用户信息
            userTwoBean = MyApplication.getUserBean();
        }

        //初始化加载框
        lodingDialog = DialogUtil.createLodingDialog(mActivity);

        /**
         * 接收
         */

        DeviceListResult();

        /**
         * 根据条目跳转到详情页面
         */
        mReservationInspectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情
                Intent intent = new Intent(mActivity, DeviceListDetailsActivity.class);
                // The tapped position indexes the review list that built the adapter, and that
                // review's id travels as "numberId".
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                // Matches the "4" code given to the adapter.
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });




        return inflate;
    }

    /**
     * 获取接收
     */
    private void DeviceListResult() {
        //显示loding
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();

        // "" + converts the id to a String for the parameter map.
        params.put("userId", "" + userTwoBean.getId());
        params.put("deptId", userTwoBean.getDeptId());
        params.put("type", userTwoBean.getType());
        //状态
        params.put("reviewStatus", "爽约");
        // Fixed at "2" here, while the apply fragment sends "1".
        params.put("applyType", "2");
        // The request runs asynchronously and answers through success or failed below.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.example/wsApi/review/list",
                params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // The body is read into a local so it can be captured by the Runnable.
                        String string = response.body().string();
                        Log.i("TesterDevicesListBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed on the UI thread; the field is overwritten even with a
                                // null result.
                                devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                                if (devicesListBean != null) {
                                    // The list appears only with at least one review; zero items
                                    // or a missing map or list shows the empty view.
                                    if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                        mReservationInspectionList.setVisibility(View.VISIBLE);
                                        mNoDataView.setVisibility(View.GONE);
                                        // The adapter is rebuilt for every response.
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
                                        // Uses the server's message if it is not empty, else a
                                        // fixed network-error text.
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
                        // Moves to the UI thread, then shows the error toast and closes the
                        // dialog.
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
