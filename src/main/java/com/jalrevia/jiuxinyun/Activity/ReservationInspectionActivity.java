/*
 * Loads the list of equipment types from the server and shows them as a three-column grid; tapping
 * one opens CRActivity for that type. initView binds the title bar, starts the request and sets
 * the grid layout manager. The response is parsed inside runOnUiThread, where it fills the shared
 * list field and builds a new adapter, or else shows the no-data view or a toast. The screen is
 * registered with the default EventBus for its lifetime and closes itself when an event with flag
 * 1 arrives.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.ReservationInspectionAdapter;
import com.jalrevia.jiuxinyun.Beans.EquipmentTypeListBean;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 预约检查
public class ReservationInspectionActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mContentList;
    private LinearLayout mNoData;
    private ReservationInspectionAdapter reservationInspectionAdapter;
    /**
     * Holds the last list parsed from the server. The item click listener reads it by position, so
     * it must be the same list the adapter was built with.
     */
    private List<EquipmentTypeListBean.ResultMapBean.ListBean> list;

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private UserTwoBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_inspection);

        // Registered here and unregistered in onDestroy, so onMessageEvent can close this screen
        // while it exists.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 绑定控件以及设置适配器等
     */
    private void initView() {

        if (userBean==null){
            userBean= MyApplication.getUserBean();
        }

        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mContentList = (RecyclerView) findView(R.id.rv_contentList);
        mNoData = (LinearLayout) findView(R.id.ll_noData);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        mTitleText.setText("预约检查");

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        EquipmentTypeListResult();

        // The grid has three columns. Returning false from canScrollVertically stops the
        // RecyclerView itself from scrolling vertically.
        mContentList.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
    }

    private void EquipmentTypeListResult() {
        // No query parameters are sent; the endpoint is called with an empty map.
        HashMap<String, String> paramsOrder = new HashMap<>();

        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/equipment/type/list", paramsOrder, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read once, here, into a final string so that the UI-thread runnable
                // below can parse it.
                final String string = response.body().string();
                Log.i("李明EquipmentTypeListBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result from GsonUtil falls through to the outer else and shows
                        // the generic network-error toast.
                        EquipmentTypeListBean equipmentTypeListBean = GsonUtil.fromJson(string, EquipmentTypeListBean.class);
                        if (equipmentTypeListBean != null) {
                            // Only status "1" counts as success. An empty or missing status takes
                            // the else branch.
                            if (!TextUtils.isEmpty(equipmentTypeListBean.getStatus()) &&
                                    equipmentTypeListBean.getStatus().equals("1")) {
                                list = equipmentTypeListBean.getResultMap().getList();
                                // A non-empty list shows the grid and hides the no-data view. An
                                // empty or null list does the reverse and shows no toast.
                                if (list != null && list.size() > 0) {
                                    mContentList.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);

                                    // Each response builds a fresh adapter over the same list
                                    // instance that is stored in the field.
                                    reservationInspectionAdapter = new ReservationInspectionAdapter(ReservationInspectionActivity.this, list);
                                    mContentList.setAdapter(reservationInspectionAdapter);

                                    reservationInspectionAdapter.setOnItemClickListener(new ReservationInspectionAdapter.OnItemClickListener() {
                                        @Override
                                        public void setOnItemClick(int position, String str) {
                                            Intent intent = new Intent(ReservationInspectionActivity.this, CRActivity.class);
                                            // Positions 0 to 4 map to flag position + 1, so
                                            // position 2 sends flag 3. Position 5 or later adds no
                                            // flag extra at all.
                                            if (position == 0) {
                                                intent.putExtra("flag", 1);
                                            } else if (position == 1) {
                                                intent.putExtra("flag", 2);
                                            } else if (position == 2) {
                                                intent.putExtra("flag", 3);
                                            } else if (position == 3) {
                                                intent.putExtra("flag", 4);
                                            } else if (position == 4) {
                                                intent.putExtra("flag", 5);
                                            }
                                            // Concatenating with "" turns the values into strings,
                                            // so a null type or id arrives as the text null.
                                            intent.putExtra("Title", list.get(position).getEquipmentType() + "");
                                            intent.putExtra("typeId", list.get(position).getId() + "");
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mContentList.setVisibility(View.GONE);
                                }
                            } else {
                                // A status other than "1" still shows a returned list, but with no
                                // click listener and with the grid and no-data visibility left as
                                // they were. Only an empty or missing list shows the server message, or
                                // the generic network error when the message is blank.
                                list = equipmentTypeListBean.getResultMap() != null ? equipmentTypeListBean.getResultMap().getList() : null;
                                if (list != null && list.size() > 0) {
                                    reservationInspectionAdapter = new ReservationInspectionAdapter(ReservationInspectionActivity.this, list);
                                    mContentList.setAdapter(reservationInspectionAdapter);
                                } else {
                                    if (!TextUtils.isEmpty(equipmentTypeListBean.getMessage())) {
                                        ToastUtil.showToast(ReservationInspectionActivity.this, equipmentTypeListBean.getMessage());
                                    } else {
                                        ToastUtil.showToast(ReservationInspectionActivity.this, "网络异常，请重试");
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(ReservationInspectionActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // Request failures arrive here and are posted to the UI thread before the toast is
                // shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ReservationInspectionActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is given this listener, so any other id does nothing.
            case R.id.iv_left:
                finish();
                break;

        }
    }

    /**
     * Delivered on the main thread. Flag 1 closes this screen, while
     * ReservationInspectionListActivity responds to flag 2, so the flag a sender posts decides
     * which screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event != null) {
            if (event.getFlag() == 1) {
                finish();
            }
        }
    }
}
