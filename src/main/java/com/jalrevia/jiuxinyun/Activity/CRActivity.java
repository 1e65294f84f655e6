/*
 * Books an inspection in steps: on create it fetches the equipment list for the intent's typeId,
 * and a tap on a row fetches that equipment's details. The patient comes back through
 * onActivityResult, the time from a picker, and the examination sites through an EventBus list
 * event. All of these land in fields that the next button checks in a fixed order.
 * deviceDetailsBean gates both site picking and the next step, and stringList holds the chosen
 * sites. Each successful details load clears stringList, because sites belong to the equipment
 * they were picked from. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.Beans.EquipmentListBean;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.PatientBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.ListViewForScrollview;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约检查：the equipment of one type ("Title", "typeId" from ReservationInspectionActivity). A
 * piece of equipment is loaded with its inspection items; patient, time and examination sites are
 * chosen here, then AppointmentFormActivity shows the form to submit.
 */
public class CRActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private ListViewForScrollview mEquipmentList;
    private LinearLayout mNoData;
    private TextView mEquipmentText;
    private TextView mPatientText;
    private TextView mInspectionTimeText;
    private TextView mExaminationSiteText;
    private EditText mHistoryEdit;
    private EditText mExaminationEdit;
    private LodingDialog lodingDialog;

    /**
     * Set only when the list response has at least one entry; row positions in the list view index
     * straight into it, because the row labels are built from it in the same order.
     */
    private List<DeviceDetailsBean.ResultMapBean.EquipmentBean> equipmentList;
    /**
     * Null until a details load succeeds; while null, both the site button and the next button
     * stop with a toast.
     */
    private DeviceDetailsBean deviceDetailsBean;
    /**
     * Filled only from onActivityResult; it stays null if the patient screen is left without a
     * result.
     */
    private PatientBean.ResultMapBean.PatinfoListBean patientBean;
    /**
     * Null until the picker returns, so the next button's isEmpty check catches both null and an
     * empty string.
     */
    private String time;
    /**
     * Chosen sites only, not the full item list; it is rebuilt on every site event and cleared
     * when other equipment is loaded.
     */
    private ArrayList<DeviceDetailsBean.ResultMapBean.EInfotListBean> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cr);
        // Closed with the rest of the booking screens when the payment screen posts flag 1; also
        // receives the examination sites chosen in ExaminationSiteActivity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mEquipmentList = findView(R.id.lv_equipmentList);
        mNoData = findView(R.id.ll_noData);
        mEquipmentText = findView(R.id.tv_equipment);
        mPatientText = findView(R.id.tv_patient);
        mInspectionTimeText = findView(R.id.tv_inspectionTime);
        mExaminationSiteText = findView(R.id.tv_examinationSite);
        mHistoryEdit = findView(R.id.et_history);
        mExaminationEdit = findView(R.id.et_examination);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText(getIntent().getStringExtra("Title"));
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        lodingDialog = DialogUtil.createLodingDialog(CRActivity.this);

        mLeftImg.setOnClickListener(this);
        mPatientText.setOnClickListener(this);
        mInspectionTimeText.setOnClickListener(this);
        mExaminationSiteText.setOnClickListener(this);
        findView(R.id.tv_next).setOnClickListener(this);
        // The row position is valid for equipmentList because the adapter's labels were added in
        // list order.
        mEquipmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceDetailsResult(equipmentList.get(position).getId());
            }
        });

        // The list is requested as soon as the views exist; a missing typeId is sent as a null
        // value in the map.
        EquipmentListResult(getIntent().getStringExtra("typeId"));
    }

    /**
     * Loads the equipment of the chosen type; an empty list shows the no-data view.
     */
    private void EquipmentListResult(String typeId) {
        // Both callbacks dismiss the dialog on the UI thread, so it closes on success, on an empty
        // result and on failure alike.
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("typeId", typeId);
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/equipment/equipmentInfo/getListInfo", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body is read to a string before posting to the UI thread; only that final
                // string crosses into the Runnable.
                final String string = response.body().string();
                Log.i("EquipmentListBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        EquipmentListBean bean = GsonUtil.fromJson(string, EquipmentListBean.class);
                        // A parsed reply with a null or empty list shows the no-data view without
                        // a toast; only a reply that fails to parse (bean null) also shows the
                        // network toast.
                        if (bean != null && bean.getResultMap() != null && bean.getResultMap().getEquipmentList() != null && bean.getResultMap().getEquipmentList().size() > 0) {
                            equipmentList = bean.getResultMap().getEquipmentList();
                            List<String> names = new ArrayList<>();
                            for (DeviceDetailsBean.ResultMapBean.EquipmentBean equipment : equipmentList) {
                                // Each row has two lines, for example "hospital  type" above the
                                // inspection address.
                                names.add(equipment.getHospital() + "  " + equipment.getEquipmentType() + "\n" + equipment.getInspectAddress());
                            }
                            mEquipmentList.setAdapter(new ArrayAdapter<>(CRActivity.this, android.R.layout.simple_list_item_1, names));
                            mEquipmentList.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mEquipmentList.setVisibility(View.GONE);
                            if (bean == null) {
                                ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Loads one piece of equipment with its hospital and inspection items (review/toReview). The
     * sites chosen for a previous piece are dropped.
     */
    private void DeviceDetailsResult(String equipmentId) {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("equipmentId", equipmentId);
        // Each tap starts its own request, and whichever reply arrives last becomes the selected
        // equipment.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://api.example/wsApi/review/toReview", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.i("DeviceDetailsBean", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        DeviceDetailsBean bean = GsonUtil.fromJson(string, DeviceDetailsBean.class);
                        // A reply without an equipment object is treated like a network error and
                        // leaves any earlier selection and its sites in place.
                        if (bean != null && bean.getResultMap() != null && bean.getResultMap().getEquipment() != null) {
                            deviceDetailsBean = bean;
                            // The previous equipment's sites and the site label are reset here, so
                            // sites from another device cannot reach the form.
                            stringList.clear();
                            mExaminationSiteText.setText("");
                            mEquipmentText.setText(bean.getResultMap().getEquipment().getHospital() + "  " + bean.getResultMap().getEquipment().getEquipmentType());
                        } else {
                            ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(CRActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Opens a picker with year, month, day, hour and minute wheels (the sixth flag, seconds, is
     * off); the choice is stored as text in time.
     */
    private void InspectionTime() {
        TimePickerView pvTime = new TimePickerView.Builder(CRActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minutes are zero-padded and the hour uses a 24-hour clock, so 9:05 pm is stored
                // as "21:05" after the date.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                mInspectionTimeText.setText(time);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvTime.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_patient:
                // sign 2: the patient list answers with result code 3 and "patientBean".
                Intent patientIntent = new Intent(CRActivity.this, PatientInformationActivity.class);
                patientIntent.putExtra("sign", 2);
                startActivityForResult(patientIntent, 2);
                break;
            case R.id.tv_inspectionTime:
                InspectionTime();
                break;
            case R.id.tv_examinationSite:
                // The site screen needs the equipment's item list, which exists only after a
                // details load.
                if (deviceDetailsBean == null) {
                    ToastUtil.showToast(CRActivity.this, "请先选择检查设备");
                } else {
                    Intent siteIntent = new Intent(CRActivity.this, ExaminationSiteActivity.class);
                    // The item list is copied into an ArrayList to go in the intent; the choice
                    // returns through onExaminationSiteEvent, not as an activity result.
                    siteIntent.putExtra("eInfotList", new ArrayList<>(deviceDetailsBean.getResultMap().getEInfotList()));
                    startActivity(siteIntent);
                }
                break;
            case R.id.tv_next:
                // The checks run in this order, and only the first missing piece is reported:
                // equipment, patient, time, then sites.
                if (deviceDetailsBean == null) {
                    ToastUtil.showToast(CRActivity.this, "请先选择检查设备");
                } else if (patientBean == null) {
                    ToastUtil.showToast(CRActivity.this, "请选择患者");
                } else if (TextUtils.isEmpty(time)) {
                    ToastUtil.showToast(CRActivity.this, "请选择检查时间");
                } else if (stringList.size() == 0) {
                    ToastUtil.showToast(CRActivity.this, "请选择检查部位");
                } else {
                    // The total is the sum of the chosen sites' prices, for example 80.0 + 120.5 =
                    // 200.5, which is sent as the string "200.5" (a whole sum such as 200 becomes
                    // "200.0").
                    double prices = 0.0;
                    for (int i = 0; i < stringList.size(); i++) {
                        prices += stringList.get(i).getPrice();
                    }
                    Intent intent = new Intent(CRActivity.this, AppointmentFormActivity.class);
                    intent.putExtra("stringList", stringList);
                    intent.putExtra("patientBean", patientBean);
                    intent.putExtra("deviceList", deviceDetailsBean);
                    intent.putExtra("Time", time);
                    // The time is picked freely, not from a list of offered times.
                    intent.putExtra("TimeId", "");
                    // The history and examination notes are optional and are sent as typed,
                    // possibly empty.
                    intent.putExtra("history", mHistoryEdit.getText().toString());
                    intent.putExtra("examination", mExaminationEdit.getText().toString());
                    intent.putExtra("prices", prices + "");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the patient list launch, and result code 3 is that screen's
        // answer; any other result, such as backing out, leaves the current patient unchanged.
        if (requestCode == 2 && resultCode == 3 && data != null) {
            patientBean = (PatientBean.ResultMapBean.PatinfoListBean) data.getExtras().getSerializable("patientBean");
            mPatientText.setText(patientBean.getName());
        }
    }

    /**
     * ExaminationSiteActivity posts the equipment's item list on 保存; the items toggled on
     * (isHide true) are the chosen sites.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExaminationSiteEvent(List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        // The list is rebuilt from the full item list each time, so an item switched off again
        // drops out. For example, five items with two set give "已选2项".
        stringList.clear();
        for (DeviceDetailsBean.ResultMapBean.EInfotListBean bean : list) {
            if (bean.getIsHide()) {
                stringList.add(bean);
            }
        }
        // With nothing chosen, the label goes blank rather than showing a zero count.
        mExaminationSiteText.setText(stringList.size() == 0 ? "" : "已选" + stringList.size() + "项");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Other flags are ignored, so only flag 1 closes this screen.
        if (event != null && event.getFlag() == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
