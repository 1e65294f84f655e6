/*
 * Screen that lists the monitoring devices linked to the logged-in user and opens a live-image
 * screen for the one that is tapped. Every change to the online/offline filter, either date or the
 * keyword box calls OkSearchHttp, which re-sends all four filters and replaces the list adapter
 * when a successful response arrives. A tap on a row chains two requests, first an access token
 * and then an update of the device's last-access time, and opens SurveillanceImageActivity only
 * after both report status "1". Network callbacks run off the UI thread, so each one posts its
 * view and dialog work through runOnUiThread, and every branch ends by dismissing the shared
 * loading dialog.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Adapters.UserMonitorListAdapter;
import com.jalrevia.jiuxinyun.Beans.LastTimeBean;
import com.jalrevia.jiuxinyun.Beans.MonitoringListBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.Beans.YingShiTokenBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.ChooseDialog;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*安全监控页面*/
public class SafetymonitoringActivity extends BaseActivity implements View.OnClickListener {
    //上方筛选
    private LinearLayout mUserState, mUserStatrTime, mUserEndTime;
    //上方筛选
    private EditText mUserSearch;
    /**
     * Labels that hold the current filter values; OkSearchHttp reads them back as request
     * parameters, so their text is the only place the filter state is kept.
     */
    private TextView mUserStateText, mUserStartTimeText, mUserEndTimeText;
    //摄像头列表
    private ListView mUserCameraList;
    //登录用户
    private UserTwoBean userTwoBean;
    //加载对话框
    private LodingDialog lodingDialog;
    //获取摄像头列表接口,令牌接口，更新设备最后时间接口
    String url = "https://api.example/wsApi/oa/equipment/getByUserIdData", TokenUrl = "https://api.example/wsApi/oa/equipment/getYingshiToken", LstTimeUrl = "https://api.example/wsApi/oa/equipment/upEquipmentLastTime";
    //设备状态列表实体类
    private MonitoringListBean monitoringListBean;
    //设备列表数据
    private List<MonitoringListBean.ResultMapBean.EquipmentPerListBean> equipmentPerList;

    /**
     * Builds the views and starts the first unfiltered device search; the abstract init() hook is
     * left empty, so all setup lives in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safetymonitoring);
        initView();
    }

    @Override
    protected void init() {
    }

    /**
     * Reads the user, wires the title bar and filter views, limits the date pickers to the range
     * from 1 January 2000 to today, sends the first search and attaches the row-tap and search-key
     * handlers.
     */
    private void initView() {
        // The user is taken from the application object only once; userTwoBean.getId() is then
        // sent with every search and last-time request.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // One loading dialog is shared by every request on this screen; each request shows it and
        // each response path dismisses it.
        lodingDialog = DialogUtil.createLodingDialog(this);
        //初始化Title
        ImageView iv_left, iv_right;
        TextView tv_title, tv_left_text, tv_right_Text;
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        tv_right_Text = (TextView) findViewById(R.id.tv_right_Text);
        // Only the back icon and the right-hand text link are shown in the title bar; the right
        // icon and the left text are hidden.
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.GONE);
        tv_left_text.setVisibility(View.GONE);
        tv_right_Text.setVisibility(View.VISIBLE);

        iv_left.setImageResource(R.mipmap.img_btn_return);
        tv_right_Text.setText("巡检记录");
        //跳转巡检记录
        tv_right_Text.setTextColor(getResources().getColor(R.color.rightTextColor));
        tv_title.setText("安全监控");
        // Both title-bar views route to onClick, where their ids pick finishing the screen or
        // opening InspectionRecordActivity.
        tv_right_Text.setOnClickListener(this);

        //返回上一目录
        iv_left.setOnClickListener(this);

        //初始化关键字搜索
        mUserSearch = (EditText) findViewById(R.id.et_userSearch);
        mUserState = (LinearLayout) findViewById(R.id.ll_user_state);
        mUserStateText = (TextView) findViewById(R.id.tv_userState);
        mUserStatrTime = (LinearLayout) findViewById(R.id.ll_user_startTime);
        mUserStartTimeText = (TextView) findViewById(R.id.tv_userStartTime);
        mUserEndTime = (LinearLayout) findViewById(R.id.ll_user_endTime);
        mUserEndTimeText = (TextView) findViewById(R.id.tv_userEndTime);
        mUserCameraList = (ListView) findViewById(R.id.lv_userCameraList);

        // The three filter rows also route to onClick, which opens the status chooser or one of
        // the two date pickers.
        mUserState.setOnClickListener(this);
        mUserStatrTime.setOnClickListener(this);
        mUserEndTime.setOnClickListener(this);
        //获取的是本地手机系统当前的时间
        Date date = new Date(System.currentTimeMillis());
        //设置日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy ");
        // Each pattern ends in a space, and Double.parseDouble ignores surrounding whitespace, so
        // a formatted month such as "03 " parses to 3.0.
        double current_year = Double.parseDouble(formatter.format(date));
        formatter = new SimpleDateFormat("MM ");
        double current_month = Double.parseDouble(formatter.format(date));
        formatter = new SimpleDateFormat("dd ");
        double current_day = Double.parseDouble(formatter.format(date));
        // Calendar months count from 0, so 1 - 1 makes month 0, January; the lower picker bound is
        // 1 January 2000.
        startDate.set(2000, 1 - 1, 1);
        // The month is reduced by one for the same reason, e.g. a parsed month of 3 becomes
        // Calendar month 2, March; startDate and endDate are field initializers, so they already
        // exist when this runs.
        endDate.set((int) current_year, (int) current_month - 1, (int) current_day);
        //获取设备监控列表
        OkSearchHttp("", "", "", "");
        //设置摄像头监听事件
        mUserCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position is passed on, and startSafetyUtil reads that index of
            // equipmentPerList when each callback runs.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转图像界面
                startSafetyUtil(position);
            }
        });
        //搜索框回车事件
        mUserSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a request; returning false leaves the
                // event for the system's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The status label maps to the isReceive parameter: empty text sends "", "在线"
                    // sends "1" and "离线" sends "0"; any other label text sends no request.
                    if (mUserStateText.getText().toString().equals("")) {
                        OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("在线")) {
                        OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("离线")) {
                        OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    //开启图像界面
    private void startSafetyUtil(final int position) {
        // Without a loaded list there is nothing to open, so only a network-error toast is shown
        // and no request is made.
        if (equipmentPerList != null) {
            lodingDialog.show();
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            Map<String, String> parmMap = new HashMap<>();
            // The token request carries no parameters; its parsed bean is later passed unchanged
            // to the image screen as the "yingShiTokenBean" extra.
            okhttpUtil.getDataAsynFromNet(TokenUrl, parmMap, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read on the network callback thread, before any switch to the UI
                    // thread.
                    final String jsonData = response.body().string();
                    final YingShiTokenBean yingShiTokenBean = GsonUtil.fromJson(jsonData, YingShiTokenBean.class);
                    // A null bean means the body could not be parsed; that case and the failed()
                    // callback both end in the generic retry toast.
                    if (yingShiTokenBean != null) {
                        // Only status "1" continues the chain; any other status shows the server's
                        // message and stops.
                        if (yingShiTokenBean.getStatus().equals("1")) {
                            // The second request is started from the UI thread, and it reads
                            // equipmentPerList there, at that moment.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新设备最后时间
                                    OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
                                    Map<String, String> parmMap = new HashMap<>();
                                    // The last-time update identifies the pair by the user's id
                                    // and the tapped device's equipmentId, both turned into
                                    // strings by concatenation with "".
                                    parmMap.put("userId", "" + userTwoBean.getId());
                                    parmMap.put("equipmentId", "" + equipmentPerList.get(position).getEquipmentId());
                                    okhttpUtil.getDataAsynFromNet(LstTimeUrl, parmMap, new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, Response response) throws IOException {
                                            String jsonData = response.body().string();
                                            // The last-time response is parsed here, and the null
                                            // and status checks run only inside the posted
                                            // runnable, on the UI thread.
                                            final LastTimeBean lastTimeBean = GsonUtil.fromJson(jsonData, LastTimeBean.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (lastTimeBean != null) {
                                                        // Status "1" from this second request is required
                                                        // before the image screen opens, so a failed time
                                                        // update blocks viewing.
                                                        if (lastTimeBean.getStatus().equals("1")) {
                                                            // The extras are the device serial and channel plus
                                                            // the linked person's name, sex, age, address and
                                                            // head image, all read from the tapped entry's
                                                            // nested equipment and patient objects.
                                                            Intent intent = new Intent(SafetymonitoringActivity.this, SurveillanceImageActivity.class);
                                                            //设备序列号
                                                            intent.putExtra("EquipmentId", equipmentPerList.get(position).getEquipment().getEquipmentNumber());
                                                            //设备通道
                                                            intent.putExtra("Equipment", equipmentPerList.get(position).getEquipment().getEquipmentChannel());
                                                            //设备老人名字
                                                            intent.putExtra("UserName", equipmentPerList.get(position).getEquipment().getPatientUser().getName());
                                                            //设备老人性别
                                                            intent.putExtra("UserSex", equipmentPerList.get(position).getEquipment().getPatientUser().getSex());
                                                            //设备老人年龄
                                                            intent.putExtra("UserAge", "" + equipmentPerList.get(position).getEquipment().getPatientUser().getAge());
                                                            //设备老人住址
                                                            intent.putExtra("UserAddress", equipmentPerList.get(position).getEquipment().getPatientUser().getAddress());
                                                            //设备老人头像
                                                            intent.putExtra("UserImage", equipmentPerList.get(position).getEquipment().getPatientUser().getHeadImage());
                                                            //访问令牌
                                                            intent.putExtra("yingShiTokenBean", yingShiTokenBean);
                                                            // The loading dialog is dismissed after
                                                            // startActivity, and each of the branches below also
                                                            // dismisses it, so the dialog does not stay open.
                                                            startActivity(intent);
                                                            lodingDialog.dismiss();
                                                        } else {
                                                            // A non-"1" status shows the server-supplied message
                                                            // from the last-time response.
                                                            ToastUtil.showToast(SafetymonitoringActivity.this, lastTimeBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    } else {
                                                        ToastUtil.showToast(SafetymonitoringActivity.this, "网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e) {
                                            // A transport failure of the second request shows the
                                            // same retry toast as the first.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(SafetymonitoringActivity.this, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } else {
                            // The token bean is captured as final so the runnable can show its
                            // message after posting.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(SafetymonitoringActivity.this, yingShiTokenBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SafetymonitoringActivity.this, "网络异常,请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A transport failure of the token request ends the chain before any last-time
                    // update is sent.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(SafetymonitoringActivity.this, "网络异常，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            // The same retry message as the network failures is shown when no list is loaded yet.
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart only by id; a clicked view whose id has no case does nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                startActivity(new Intent(SafetymonitoringActivity.this, InspectionRecordActivity.class));
                break;
            // The status row opens a two-choice chooser; the date rows open pickers limited to
            // startDate..endDate.
            case R.id.ll_user_state:
                userOnLineState();
                break;
            case R.id.ll_user_startTime:
                startTime();
                break;
            case R.id.ll_user_endTime:
                endTime();
                break;
        }
    }

    private void userOnLineState() {
        // The chooser's first entry is labelled "在线" and its second "离线"; each handler copies that
        // label into mUserStateText, so the later label comparisons match these exact strings.
        final ChooseDialog chooseDialog = DialogUtil.createChooseDialog(this);
        chooseDialog.mFirstContent().setText("在线");
        chooseDialog.mTwoContent().setText("离线");
        // Choosing the first entry sets the filter to online and searches at once with isReceive
        // "1" and the current dates and keyword.
        chooseDialog.mySetCameraOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserStateText.setText(chooseDialog.mFirstContent().getText().toString());
                chooseDialog.dismiss();
                OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
            }
        });
        // Choosing the second entry sets the filter to offline and searches with isReceive "0".
        chooseDialog.mySetAlbumOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserStateText.setText(chooseDialog.mTwoContent().getText().toString());
                chooseDialog.dismiss();
                OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
            }
        });
    }

    /**
     * selectedDate is fixed when the activity is created, so both pickers open on that day;
     * startDate and endDate are set in initView before any picker can be shown.
     */
    private Calendar selectedDate = Calendar.getInstance();//系统当前时间
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();


    /**
     * Shows a year-month-day picker for the end date; the chosen day is formatted as yyyy-MM-dd,
     * checked against the start date and then used for a new search.
     */
    private void endTime() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                /*结束时间不能小于起始时间*/
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates pass through the same yyyy-MM-dd format, so the comparison works on
                // midnight of each day and ignores the time part.
                String timeString = sf.format(date);
                // The start-date check runs only when a start date has been chosen; with an empty
                // start label the end date is accepted as it is.
                if (!mUserStartTimeText.getText().toString().equals("")) {
                    String startTimeString = mUserStartTimeText.getText().toString();
                    Date startTime = null;
                    try {
                        startTime = sf.parse(startTimeString);
                        Date mTime = sf.parse(timeString);
                        // An end date earlier than the start date is rejected with a toast and
                        // leaves the old end label; the same day passes, since only a strictly
                        // smaller time is refused.
                        if (mTime.getTime() < startTime.getTime()) {
                            Toast.makeText(SafetymonitoringActivity.this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // The new end date is written to the label before the search, because
                            // OkSearchHttp reads the dates back from the labels.
                            mUserEndTimeText.setText(timeString);
                            if (mUserStateText.getText().toString().equals("")) {
                                OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            } else if (mUserStateText.getText().toString().equals("在线")) {
                                OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            } else if (mUserStateText.getText().toString().equals("离线")) {
                                OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                            }
                        }
                    } catch (ParseException e) {
                        // A parse failure only prints the stack trace; the end label and the list
                        // stay as they were.
                        e.printStackTrace();
                    }
                } else {
                    // With no start date there is nothing to compare against, so the end date is
                    // set and the search uses the current status mapping.
                    mUserEndTimeText.setText(timeString);
                    if (mUserStateText.getText().toString().equals("")) {
                        OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("在线")) {
                        OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    } else if (mUserStateText.getText().toString().equals("离线")) {
                        OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                    }
                }

            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "", "", "")//设置年月日标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build();

        // The picker is built anew on each tap, so it always opens on selectedDate and not on the
        // last chosen end date.
        pvTime.show();
    }


    /**
     * Shows the same picker for the start date; here no comparison with the end date is made, and
     * the chosen day is taken as it is.
     */
    private void startTime() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd format matches the one endTime parses, so the start label can
                // later be read back by sf.parse there.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String timeString = sf.format(date);
                mUserStartTimeText.setText(timeString);
                // The status label is mapped to isReceive the same way as in the keyword and
                // end-date handlers.
                if (mUserStateText.getText().toString().equals("")) {
                    OkSearchHttp("", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                } else if (mUserStateText.getText().toString().equals("在线")) {
                    OkSearchHttp("1", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                } else if (mUserStateText.getText().toString().equals("离线")) {
                    OkSearchHttp("0", mUserStartTimeText.getText().toString(), mUserSearch.getText().toString(), mUserEndTimeText.getText().toString());
                }
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "", "", "")//设置年月日标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build();

        // Built anew on each tap, like the end-date picker.
        pvTime.show();
    }

    //    设备状态列表
    private void OkSearchHttp(String isReceive, String lastStartTime, String comprehensive, String lastEndTime) {
        // Sends one search with all four filters and, on a successful response, replaces the list
        // adapter; an empty string in any parameter is sent as an empty value.
        lodingDialog.show();
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> parmMap = new HashMap<>();
        // The user id comes from userTwoBean, which initView sets before the first call.
        parmMap.put("userId", "" + userTwoBean.getId());
        // isReceive is "", "1" or "0" as chosen by the callers; the date strings are the
        // yyyy-MM-dd label texts or empty.
        parmMap.put("isReceive", isReceive);
        parmMap.put("lastStartTime", lastStartTime);
        parmMap.put("comprehensive", comprehensive);
        parmMap.put("lastEndTime", lastEndTime);
        // The response and failure callbacks may run off the UI thread, which is why every view
        // change below is posted with runOnUiThread.
        okhttpUtil.getDataAsynFromNet(url, parmMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String jasonData = response.body().string();
                Log.i("李明MonitoringListBean", jasonData);
                // The field is overwritten by each response. The error toast below takes its
                // message from this response before the runnable is posted.
                monitoringListBean = GsonUtil.fromJson(jasonData, MonitoringListBean.class);
                // A null bean means the body could not be parsed and ends in the load-failure
                // toast.
                if (monitoringListBean != null) {
                    if (monitoringListBean.getStatus().equals("1")) {
                        //设备列表
                        equipmentPerList = monitoringListBean.getResultMap().getEquipmentPerList();
                        // A null device list only closes the dialog; the adapter is not replaced,
                        // so the rows shown before stay on screen while equipmentPerList is null.
                        if (equipmentPerList != null) {
                            //展示在列表中
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new adapter is built over the new list on each successful
                                    // search, so rows and the indexes used by row taps come from
                                    // the same list.
                                    mUserCameraList.setAdapter(new UserMonitorListAdapter(SafetymonitoringActivity.this, equipmentPerList));
                                    lodingDialog.dismiss();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lodingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // The message is copied into a final local so the toast shows it even if
                        // monitoringListBean is replaced by a later response before the runnable
                        // runs.
                        final String message = monitoringListBean.getMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SafetymonitoringActivity.this, message);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // The outer runnable only posts another runnable, which shows the load-failure
                    // toast and dismisses the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SafetymonitoringActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                                    lodingDialog.dismiss();
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // A transport failure shows the same load-failure toast and leaves the current
                // list and equipmentPerList unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SafetymonitoringActivity.this, "网络加载失败，请重试", Toast.LENGTH_SHORT).show();
                        lodingDialog.dismiss();
                    }
                });

            }
        });
    }
}
