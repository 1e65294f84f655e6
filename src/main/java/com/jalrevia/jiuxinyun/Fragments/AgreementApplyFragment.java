/*
 * Loads the current user's review records with applyType "1" from the server and shows them in a
 * list, or shows an empty-state view when none come back. initView inflates the layout, finds the
 * list and empty view, loads the user when none is held, creates the loading dialog and then
 * starts the request. The request answers on a network callback, and views are touched only inside
 * runOnUiThread. The parsed response is kept in a field that the item-click listener reads later,
 * so a tap opens the detail screen for the review at that same position.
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
 * 描述：申请 Fragment
 */
public class AgreementApplyFragment extends BaseFragment {

    /**
     * Last parsed response, replaced by each success callback; the click listener indexes into its
     * review list.
     */
    private DevicesListBean devicesListBean;
    private ListView mReservationInspectionList;
    private ReservationInspectionListAdapter reservationInspectionListAdapter;
    /**
     * Supplies userId, deptId and type for the request; it is taken from MyApplication only while
     * this field is still null.
     */
    private UserTwoBean userTwoBean;
    private LodingDialog lodingDialog;
    private LinearLayout mNoDataView;
    private View inflate;

    @Override
    public View initView() {

         // Inflated with no parent, so the returned view is attached only by the caller of
         // initView.
         inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_agreement_apply, null);

        mReservationInspectionList = (ListView) inflate.findViewById(R.id.lv_reservationInspecationList);
        mNoDataView = (LinearLayout) inflate.findViewById(R.id.ll_noData);

        // Keeps a user already held by this instance instead of reloading it from MyApplication.
        if (userTwoBean == null) {
            //本地获得用户信息
            userTwoBean = MyApplication.getUserBean();
        }
        //初始化加载框
        lodingDialog = DialogUtil.createLodingDialog(mActivity);

        /**
         * 申请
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
                // Position n maps to the nth review, because the adapter was built from this same
                // list; the id goes to the detail screen as "numberId".
                intent.putExtra("numberId", devicesListBean.getResultMap().getReviewList().get(position).getId());
                // "4" is the same type code passed to the list adapter.
                intent.putExtra("types", "4");
                startActivity(intent);
            }
        });

        return inflate;
    }

    /**
     * 获取申请
     */
    private void DeviceListResult() {
        //显示loding
        lodingDialog.show();
        Map<String, String> params = new HashMap<>();

        // Prefixing with "" turns the id into its string form whatever its type.
        params.put("userId", "" + userTwoBean.getId());
        params.put("deptId", userTwoBean.getDeptId());
        params.put("type", userTwoBean.getType());
        //状态
        params.put("reviewStatus", "爽约");
        // Fixed at "1" here, unlike the receive fragment, which sends "2".
        params.put("applyType", "1");
        // Runs asynchronously, so the loading dialog stays up until a callback dismisses it.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.example/wsApi/review/list",
                params, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        // The body is read once into a local so the UI-thread Runnable can use the
                        // text.
                        String string = response.body().string();
                        Log.i("TesterDevicesListBean", string);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the UI thread, and its result replaces the field
                                // even when it is null.
                                devicesListBean = GsonUtil.fromJson(string, DevicesListBean.class);
                                if (devicesListBean != null) {
                                    // The list is shown only when the result map and its review
                                    // list exist and hold at least one item; otherwise the empty
                                    // view is shown.
                                    if (devicesListBean.getResultMap() != null && devicesListBean.getResultMap().getReviewList() != null && devicesListBean.getResultMap().getReviewList().size() != 0) {
                                        mReservationInspectionList.setVisibility(View.VISIBLE);
                                        mNoDataView.setVisibility(View.GONE);
                                        // A new adapter is built for each response rather than
                                        // updating the old one.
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
                                        // Shows the server's message when it is not empty,
                                        // otherwise a fixed network-error text.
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
                        // Hops to the UI thread so the toast and the dialog dismissal run where
                        // views may be touched.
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
