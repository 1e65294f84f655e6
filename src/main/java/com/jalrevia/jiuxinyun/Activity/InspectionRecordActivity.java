/*
 * Lists patrol inspection records for the logged-in doctor as a table: a fixed header row of five
 * column titles above a RecyclerView filled from the list API. The user narrows results by picking
 * a type (上传时间 or 事件时间) in a ChooseDialog, then a date in a year-month-day picker, plus a keyword
 * typed in the search box. OkHttpSearch sends these as query parameters and swaps in a new adapter
 * when the reply parses. The 新建 button opens NewPatrolInspectionActivity, and an EventBus event
 * with flag 3 clears the filters and reloads the full list.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.InspectionRecordContentAdapter;
import com.jalrevia.jiuxinyun.Adapters.TableTopRVAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.InspectionRecordContentBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.dialog.ChooseDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//巡检记录
public class InspectionRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list endpoint that OkHttpSearch queries with the doctor id, the two date filters and a
     * keyword.
     */
    String url = "https://api.example/wsApi/oa/patrolrecords/list";

    //控件
    private EditText mUserSearch;
    private LinearLayout mUserTypeSelectionPop;   //类型选择
    private LinearLayout mUserTimeSelectionPop; //时间选择
    private TextView mUserTypeSelectionText; //类型选择 text
    private TextView mUserTimeSelectionText;  //时间选择 text
    private RecyclerView mTopTitleList;  //顶部标题栏
    private RecyclerView mBottomUserDataList; //底部医生数据栏


    /**
     * The header cells for the top table, in column order.
     */
    private List<String> mTopTitleTextList;   //顶部数据集合

    //日期
    private Calendar selectedDate;
    /**
     * These are the picker's bounds and starting value: selectedDate is where the wheels open, and
     * startDate and endDate are the earliest and latest selectable days, all set in initView.
     */
    private Calendar startDate;
    private Calendar endDate;

    //bean
    private UserTwoBean userTwoBean;

    /**
     * Holds the rows from the latest successful reply; each search reassigns it and passes it to a
     * new adapter.
     */
    private List<InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean> patrolRecordsServiceList;



    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers here and unregisters in onDestroy, so onMessageEvent only runs
        // while this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_inspection_record);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // All three calendars start at the current moment; startDate and endDate are moved below.
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        // The user bean must be set before OkHttpSearch runs, because the request reads its id.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }

        //title有改动，可复用
        ImageView mLeftImg;
        ImageView mRightImg;
        TextView mTitleText;
        TextView mLeftText;
        TextView mRightText;
        mLeftImg = findViewById(R.id.iv_left);
        mRightImg = findViewById(R.id.iv_right);
        mTitleText = findViewById(R.id.tv_title);
        mLeftText = findViewById(R.id.tv_left_text);
        mRightText = findViewById(R.id.tv_right_Text);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("新建");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        mTitleText.setText("巡检记录");
        mRightText.setOnClickListener(this);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        mUserSearch = findViewById(R.id.et_userSearch);
        mUserTypeSelectionPop = findViewById(R.id.ll_userTypeSelection);
        mUserTimeSelectionPop = findViewById(R.id.ll_userTimeSelection);
        mUserTypeSelectionText = findViewById(R.id.tv_userTypeSelection);
        mUserTimeSelectionText = findViewById(R.id.tv_userTimeSelection);

        mTopTitleList = findViewById(R.id.rv_topTitleList);
        mBottomUserDataList = findViewById(R.id.rv_bottomUserDataList);

        mUserTypeSelectionPop.setOnClickListener(this);
        mUserTimeSelectionPop.setOnClickListener(this);

        //获取系统及其时间
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy ");
        int YY = (int) Double.parseDouble(formatYear.format(date));//获取当前年份

        SimpleDateFormat formatMonth = new SimpleDateFormat("MM ");
        int MM = (int) Double.parseDouble(formatMonth.format(date));//获取当前月份

        SimpleDateFormat formatDay = new SimpleDateFormat("dd ");
        int dd = (int) Double.parseDouble(formatDay.format(date));//获取当前日期

        startDate.set(2000, 0, 1); //最小时间
        // Calendar months are zero-based, so a parsed month of 7 becomes 6; this caps the picker
        // at today.
        endDate.set(YY, MM-1, dd); //最大时间


        if (mTopTitleTextList == null) {
            mTopTitleTextList = new ArrayList<>();
        }
        mTopTitleTextList.add("头像");
        mTopTitleTextList.add("姓名");
        mTopTitleTextList.add("上传时间");
        mTopTitleTextList.add("事件时间");
        mTopTitleTextList.add("素材");


        // The header and the data are separate RecyclerViews: the header adapter is set once here,
        // while only the data list is replaced by searches.
        mTopTitleList.setLayoutManager(new LinearLayoutManager(InspectionRecordActivity.this));
        mTopTitleList.setAdapter(new TableTopRVAdapter(InspectionRecordActivity.this, mTopTitleTextList));
        mBottomUserDataList.setLayoutManager(new LinearLayoutManager(InspectionRecordActivity.this));


        //第一次的加载数据，无条件
        OkHttpSearch("", "", "");

        mUserSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //按类型决定时间作为上传时间还是事件时间，未选类型则只按关键字搜索
                    if (mUserTypeSelectionText.getText().toString().equals("上传时间")) {
                        // The shown date text is sent even when it is still empty, so a type
                        // chosen without a date sends an empty inputTime.
                        OkHttpSearch(mUserTimeSelectionText.getText().toString(), "", mUserSearch.getText().toString());
                    } else if (mUserTypeSelectionText.getText().toString().equals("事件时间")) {
                        OkHttpSearch( "", mUserTimeSelectionText.getText().toString(),mUserSearch.getText().toString());
                    } else {
                        OkHttpSearch("", "", mUserSearch.getText().toString());
                    }
                }


                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        // iv_left closes the screen, the two filter rows open the type dialog or the date picker,
        // and 新建 opens the new-record screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_userTypeSelection:
                //类型按钮
                userTypeSelection();
                break;
            // A date means nothing until a type says which field it filters, so the picker stays
            // closed while the type text is empty.
            case R.id.ll_userTimeSelection:
                //时间按钮弹出
                if (mUserTypeSelectionText.getText().toString().equals("")) {
                    Toast.makeText(InspectionRecordActivity.this, "请先选择类型", Toast.LENGTH_SHORT).show();
                } else {
                    InputTimeOrEventTime();
                }
                break;
            case R.id.tv_right_Text:
                startActivity(new Intent(InspectionRecordActivity.this,NewPatrolInspectionActivity.class));
                break;
        }
    }


    //类型选择
    private void userTypeSelection() {
        // The dialog's two options are relabelled as the two filter types; choosing one only sets
        // the type text and closes the dialog without searching, and the next date pick or
        // keyboard search uses the new type.
        final ChooseDialog chooseDialog = DialogUtil.createChooseDialog(InspectionRecordActivity.this);
        chooseDialog.mFirstContent().setText("上传时间");
        chooseDialog.mTwoContent().setText("事件时间");
        chooseDialog.mySetCameraOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserTypeSelectionText.setText(chooseDialog.mFirstContent().getText().toString());
                chooseDialog.dismiss();
            }
        });
        chooseDialog.mySetAlbumOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserTypeSelectionText.setText(chooseDialog.mTwoContent().getText().toString());
                chooseDialog.dismiss();
            }
        });
    }

    //时间选择器
    private void InputTimeOrEventTime() {
        // A confirmed pick is formatted as yyyy-MM-dd and replaces the shown date; because a type
        // must be set to open the picker, it then searches right away with the current keyword.
        // setRangDate limits choices to startDate through endDate, and setDate opens the wheels at
        // selectedDate.
        TimePickerView pvCustomTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-MM-dd");
                        String FormatCurrentPickerTime = formatYear.format(date);
                        mUserTimeSelectionText.setText(FormatCurrentPickerTime);

                        // The type text decides whether the date is sent as inputTime or
                        // eventTime; the other is sent empty.
                        if (!mUserTypeSelectionText.getText().equals("") && !mUserTimeSelectionText.getText().equals("")) {
                            if (mUserTypeSelectionText.getText().toString().equals("上传时间")) {
                                OkHttpSearch(mUserTimeSelectionText.getText().toString(), "", mUserSearch.getText().toString());
                            } else if (mUserTypeSelectionText.getText().toString().equals("事件时间")) {
                                OkHttpSearch( "",mUserTimeSelectionText.getText().toString(), mUserSearch.getText().toString());
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "") //设置为年月日
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.dimgrey)) //设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的字体颜色
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999)) //设置没有被选中项的字体颜色
                .setContentSize(21)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(startDate, endDate) //设置起始时间和结束时间
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
        pvCustomTime.show();
    }


    //请求网络
    private void OkHttpSearch(String InputTime,String EventTime,String comprehensive) {
        // Sends one list request; callers fill at most one of the two date arguments and pass
        // empty strings for the rest, as on the first load.
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        //请求参数
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the id into its decimal string form.
        map.put("fkDoctorId", userTwoBean.getId() + "");
        map.put("inputTime", InputTime);
        map.put("eventTime", EventTime);
        map.put("comprehensive", comprehensive);

        // The reply arrives in callbacks, and all view work in them is posted with runOnUiThread
        // so that views are only touched on the main thread.
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // string() reads the whole body at once, and the raw JSON is logged before
                // parsing.
                String strings = response.body().string();
                Log.i("strings", strings);
                InspectionRecordContentBean inspectionRecordContent = GsonUtil.fromJson(strings,InspectionRecordContentBean.class);

                // When GsonUtil returns null, the same toast as for a network failure is shown.
                if (inspectionRecordContent != null) {
                    // The list is stored in the field before posting, and the Runnable reads it
                    // when it runs on the UI thread.
                    patrolRecordsServiceList = inspectionRecordContent.getResultMap().getPatrolRecordsServiceList();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //数据
                            mBottomUserDataList.setAdapter(new InspectionRecordContentAdapter(InspectionRecordActivity.this, patrolRecordsServiceList));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InspectionRecordActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InspectionRecordActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {

        //成功后进行的数据刷新
        if (eventBusBean != null) {
            // Only flag 3 triggers a refresh; all three filters are cleared first so the reload
            // matches the unfiltered first load.
            if (eventBusBean.getFlag() == 3) {
                mUserTimeSelectionText.setText("");
                mUserTypeSelectionText.setText("");
                mUserSearch.setText("");
                OkHttpSearch("", "", "");
            }
        }
    }
}
