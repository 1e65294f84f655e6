/*
 * Shows a server-fetched list, either equipment monitoring records or patients, and hands the
 * tapped entry back to the calling activity. The int extra "sign" picks the mode. With 1, it sends
 * the user id plus four empty filter fields and parses a MonitoringListBean. With any other value,
 * it sends the session id to the other endpoint and parses a PatientBean. The network callback
 * stores the parsed result in fields and moves all view changes onto runOnUiThread, and the item
 * click handler later indexes those same fields by position.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.PatientAdapter;
import com.jalrevia.jiuxinyun.Adapters.PatientInformationListAdapter;
import com.jalrevia.jiuxinyun.Beans.MonitoringListBean;
import com.jalrevia.jiuxinyun.Beans.PatientBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PatientInformationActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private ListView mPatientInformationList;
    private LinearLayout mNoData;

    private int sign;
    private String url;
    private MonitoringListBean monitoringListBean;
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;
    private UserTwoBean userTwoBean;
    private PatientBean patientBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_information);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {

        // The user bean is read from MyApplication here; the id and session id sent in the request
        // both come from it.
        if (userTwoBean==null){
            userTwoBean = MyApplication.getUserBean();
        }

        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mPatientInformationList = (ListView) findViewById(R.id.lv_patientInformationList);
        mNoData = (LinearLayout) findView(R.id.ll_noData);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("患者");

        // A missing extra yields 0, which takes the patient-list request below, but neither branch
        // of the click handler matches 0, so taps then do nothing.
        sign = getIntent().getIntExtra("sign",0);

        mLeftImg.setOnClickListener(this);

        // The same sign test picks both the endpoint here and the request fields and parser below,
        // so a new mode has to be added in all three places.
        if (sign == 1){
            url = "https://cloud.health.example/wsApi/oa/equipment/getByUserIdData";
        }else {
            url = "https://cloud.health.example/wsApi/oa/patinfo/list";
        }

        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The four filter fields are sent as empty strings rather than left out.
        if (sign == 1) {
            map.put("userId", userTwoBean.getId() + "");
            map.put("isReceive", "");
            map.put("lastStartTime", "");
            map.put("lastEndTime", "");
            map.put("comprehensive", "");
        }else {
            map.put("sessionId", userTwoBean.getSessionId() + "");
        }
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                //获取String
                final String strings = response.body().string();
                Log.i("张三PatientBean",strings);
                if (sign == 1){
                    // A null result from GsonUtil is handled like a network failure, with the same
                    // toast as the failed callback.
                    monitoringListBean = GsonUtil.fromJson(strings, MonitoringListBean.class);
                    if (monitoringListBean != null) {
                        // Status "1" is success; any other status shows the server's message
                        // instead of touching the list.
                        if (monitoringListBean.getStatus().equals("1")) {
                            // Assigned on the callback thread before the UI runnable is posted;
                            // the click handler reads this same list, so its order must match the
                            // adapter built from it.
                            equipmentPerList = monitoringListBean.getResultMap().getEquipmentPerList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty list swaps in the no-data view and hides the
                                    // list.
                                    if (equipmentPerList != null && equipmentPerList.size() > 0) {

                                        mNoData.setVisibility(View.GONE);
                                        mPatientInformationList.setVisibility(View.VISIBLE);
                                        mPatientInformationList.setAdapter(new PatientInformationListAdapter(PatientInformationActivity.this, equipmentPerList));
                                    } else {
                                        mNoData.setVisibility(View.VISIBLE);
                                        mPatientInformationList.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(PatientInformationActivity.this, monitoringListBean.getMessage());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PatientInformationActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {
                    // Kept in a field, not a local, because the click handler re-reads its patient
                    // list by position.
                    patientBean = GsonUtil.fromJson(strings, PatientBean.class);
                    Log.i("stringsA",strings);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null patientBean changes nothing on screen and shows no message.
                            // Any status other than "1" shows the server's own message.
                            if (patientBean != null && !patientBean.getStatus().equals("1")) {
                                ToastUtil.showToast(PatientInformationActivity.this, patientBean.getMessage());
                            } else if (patientBean != null) {
                                // This is the list the adapter receives, and the click handler
                                // looks up the same getPatinfoList() by position.
                                List<PatientBean.ResultMapBean.PatinfoListBean> patinfoList = patientBean.getResultMap().getPatinfoList();
                                if (patinfoList != null && patinfoList.size() > 0) {
                                    mNoData.setVisibility(View.GONE);
                                    mPatientInformationList.setVisibility(View.VISIBLE);
                                    mPatientInformationList.setAdapter(new PatientAdapter(PatientInformationActivity.this,patinfoList));
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPatientInformationList.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }

            }

            // Network failure shows the same retry toast as an unparseable sign 1 response, posted
            // to the UI thread.
            @Override
            public void failed(Call call, IOException e) {
                Log.i("tag", "e");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PatientInformationActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mPatientInformationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (sign==1){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The element is cast to Serializable for the Bundle; the cast throws at
                    // runtime unless the bean class implements it.
                    bundle.putSerializable("EquipmentPerListBean",(Serializable) equipmentPerList.get(position));
                    intent.putExtras(bundle);
                    // Result code 2 plus the key "EquipmentPerListBean" tells the caller it is
                    // receiving an equipment record.
                    setResult(2,intent);
                    finish();
                }else if (sign==2){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Result code 3 with the key "patientBean" returns one patient entry; sign 2
                    // is the only value that reaches this branch.
                    bundle.putSerializable("patientBean",(Serializable) patientBean.getResultMap().getPatinfoList().get(position));
                    intent.putExtras(bundle);
                    setResult(3,intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        if (v.getId()==R.id.iv_left){
            finish();
        }
    }
}
