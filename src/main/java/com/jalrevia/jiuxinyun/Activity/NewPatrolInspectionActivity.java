/*
 * Screen for creating a patrol record: the user picks a patient through
 * PatientInformationActivity, an event date and an hour-minute time from wheel pickers, and up to
 * nine gallery images, then writes a note and taps the right toolbar text to submit.
 * onActivityResult fills selectList from the picture selector and the patient fields from the bean
 * returned by the patient screen. subMit checks the fields in a fixed order, then compresses and
 * uploads each image. When the last upload returns, it posts the joined image URLs with the
 * patient, event time, note and the logged-in user's id. On success it posts an EventBusBean(3)
 * and closes the screen.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.jalrevia.jiuxinyun.Adapters.FullyGridLayoutManager;
import com.jalrevia.jiuxinyun.Adapters.PatrollspectionImgAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.MessageSuccessBean;
import com.jalrevia.jiuxinyun.Beans.MonitoringListBean;
import com.jalrevia.jiuxinyun.Beans.UpLoadImageBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Function:新建巡检
 */
public class NewPatrolInspectionActivity extends BaseActivity implements View.OnClickListener {
    private int themeId;//主题风格
    /**
     * Passed both to the adapter's setSelectMax and to the selector's maxSelectNum, so the grid's
     * add slot and the gallery limit stay in step.
     */
    private int maxSelectNum = 9;//可选择照片的数量
    /**
     * Replaced as a whole by onActivityResult rather than changed in place, so the adapter must be
     * handed the new reference each time; subMit reads its size to know how many uploads to
     * expect.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选择照片集合
    private RecyclerView mEventImgList;//事件图片
    private PatrollspectionImgAdapter patrollspectionImgAdapter;//巡检界面添加图片的Adapter
    private ImageView mUserHeadImg;//用户头像
    private LinearLayout mEventDateClick;//事件日期点击
    private LinearLayout mEventTimeClick;//事件时间点击
    private TextView mEventDateText;//事件日期展示
    private TextView mEventTimeText;//事件时间展示
    /**
     * Never updated after creation, so both pickers always open on the moment the screen was
     * created, not on the last value chosen.
     */
    private Calendar selectedDate = Calendar.getInstance();//事件日期时间工具类
    /**
     * startDate and endDate are set in initView and bound only the date picker; the time picker
     * has no range.
     */
    private Calendar startDate = Calendar.getInstance();//事件开始时间
    private Calendar endDate = Calendar.getInstance();//事件结束时间
    private EditText mUserDescribe;//用户描述
    private LinearLayout mUsermsgClick;//用户信息点击
    private TextView mUserNameText;//用户姓名
    private TextView mUserSexText;//用户性别
    private TextView mUserAgeText;//用户年龄
    private TextView mUserAddressText;//用户地址
    private TextView mUserIdCardText;//用户身份证
    private TextView mUserPhoneText;//用户手机号
    private LodingDialog lodingDialog;
    /**
     * Holds the uploaded URLs, each followed by a comma. It is built only when the final upload
     * response arrives and is reset to empty at each submit.
     */
    private String imgString = "";
    private int len;
    //图片上传接口
    private String ImgUrl = "https://cloud.example/wsApi/common/uploadImage";
    //数据提交上传接口
    private String InputUrl = "https://cloud.example/wsApi//oa/patrolrecords/save";
    //图片上传成功集合
    private List<String> mImgUrlList = new ArrayList<>();
    /**
     * Set from the patient screen's result; its equipment user id becomes fkUserId at submit, and
     * its patient user fills the info fields.
     */
    private MonitoringListBean.ResultMapBean.EquipmentPerListBean equipmentPerListBean;
    /**
     * Logged-in user taken from MyApplication in initView; its id is sent as fkDoctorId.
     */
    private UserTwoBean userTwoBean;
    /**
     * Last date chosen in the date picker as yyyy-MM-dd; the submission reads the same value back
     * from mEventDateText.
     */
    private String format;

    /**
     * Left empty; all setup happens in onCreate through initView.
     */
    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patrol_inspection);
        initView();
    }

    private void initView() {
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // The single loading dialog shown during submit; every failure path in the upload chain
        // dismisses it.
        lodingDialog = DialogUtil.createLodingDialog(this);
        ImageView mLeftImg = findViewById(R.id.iv_left);
        ImageView mRightImg = findViewById(R.id.iv_right);
        TextView mTitleTxt = findViewById(R.id.tv_title);
        TextView mLeftTex = findViewById(R.id.tv_left_text);
        TextView mRightTex = findViewById(R.id.tv_right_Text);
        mUserHeadImg = findViewById(R.id.iv_user_HeadPortrait);//用户头像展示
        mUsermsgClick = findViewById(R.id.ll_userClick);//用户信息点击
        mUserNameText = findViewById(R.id.tv_userName);//用户姓名信息
        mUserSexText = findViewById(R.id.tv_userSex);//用户性别信息
        mUserAgeText = findViewById(R.id.tv_userAge);//用户年龄信息
        mUserAddressText = findViewById(R.id.tv_userAddress);//用户地址信息
        mEventDateClick = findViewById(R.id.ll_eventDate);//事件日期点击
        mEventDateText = findViewById(R.id.tv_eventDate);//展示事件日期内容
        mEventTimeClick = findViewById(R.id.ll_eventTime);//事件时间点击
        mEventTimeText = findViewById(R.id.tv_eventTime);//展示事件时间内容
        mEventImgList = findViewById(R.id.rv_eventImgList);//事件图片展示集合
        mUserDescribe = findViewById(R.id.et_userDescribe);//用户对事件描述
        mUserIdCardText = findViewById(R.id.tv_userIdCard);
        mUserPhoneText = findViewById(R.id.tv_userPhone);
        themeId = R.style.picture_default_style;//选择相册怎样展示
        //设置时间范围
        Date date = new Date(System.currentTimeMillis());
        // Each pattern ends in a space; Double.parseDouble trims surrounding whitespace, so a
        // month formatted as "07 " parses to 7.0 and casts to 7.
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy ");
        int ye = (int) Double.parseDouble(sdfYear.format(date));
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM ");
        int mo = (int) Double.parseDouble(sdfMonth.format(date));
        SimpleDateFormat sdfday = new SimpleDateFormat("dd ");
        int da = (int) Double.parseDouble(sdfday.format(date));
        startDate.set(2000, 0, 1);
        // Calendar months are zero-based, so a parsed month of 7 is stored as 6; this caps the
        // date picker at today.
        endDate.set(ye, mo - 1, da);

        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftTex.setVisibility(View.GONE);
        // The right text reads 保存 and acts as the submit button through the tv_right_Text case in
        // onClick.
        mRightTex.setVisibility(View.VISIBLE);
        mRightTex.setText("保存");
        mRightTex.setTextColor(getResources().getColor(R.color.rightTextColor));
        mTitleTxt.setText("新建巡检");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mRightTex.setOnClickListener(this);
        mUsermsgClick.setOnClickListener(this);
        mEventDateClick.setOnClickListener(this);
        mEventTimeClick.setOnClickListener(this);
        // Four columns, matching imageSpanCount(4) in the gallery selector.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mEventImgList.setLayoutManager(manager);
        // onAddPicClickListener is already assigned here because field initializers run when the
        // instance is built, before onCreate, even though the field is declared further down.
        patrollspectionImgAdapter = new PatrollspectionImgAdapter(this, onAddPicClickListener);
        patrollspectionImgAdapter.setList(selectList);
        patrollspectionImgAdapter.setSelectMax(maxSelectNum);
        mEventImgList.setAdapter(patrollspectionImgAdapter);
        mUserDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from intercepting touches, so a long description can
                // scroll inside the EditText; returning false lets the EditText still handle the
                // event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Asks for storage permission when the screen opens. If it is granted, the picture
        // selector's cache directory is wiped; if it is denied, only a toast is shown.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 清除全部缓存
                            PictureFileUtils.deleteCacheDirFile(NewPatrolInspectionActivity.this);
                        } else {
                            ToastUtil.showToast(NewPatrolInspectionActivity.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_eventDate://事件日期点击
                eventDate();
                break;
            case R.id.ll_eventTime://事件时间点击
                eventTime();
                break;
            case R.id.ll_userClick://用户信息点击
                // Request code 1 and sign 1; the chosen patient comes back with resultCode 2,
                // which onActivityResult handles without checking the request code.
                Intent intent = new Intent(this, PatientInformationActivity.class);
                intent.putExtra("sign", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_right_Text://提交按钮
                subMit();
                break;
        }
    }

    //事件时间点击
    private void eventTime() {
        // The type array enables only the hour and minute wheels. The chosen time is written as
        // HH:mm, and subMit later appends it after the date text.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(date);
                mEventTimeText.setText(time);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setDecorView(null)
                .build();
        timePickerView.show();
    }

    //事件日期点击
    private void eventDate() {
        // Only the year, month and day wheels are shown, limited to startDate through endDate. The
        // result is stored both in the format field and in mEventDateText.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                NewPatrolInspectionActivity.this.format = format.format(date);
                mEventDateText.setText(NewPatrolInspectionActivity.this.format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        timePickerView.show();
    }

    private void subMit() {
        // The checks run in a fixed order and stop at the first empty field, so only one toast
        // appears per tap: patient name, date, time, images, then description.
        if (mUserNameText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择姓名");
        } else if (mEventDateText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择事件日期");
        } else if (mEventTimeText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择事件时间");
        } else if (selectList == null || selectList.size() == 0) {
            ToastUtil.showToast(this, "请添加事件图像");
        } else if (mUserDescribe.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请描述事件信息");
        } else {
            // Nothing blocks a second tap while uploads run; the dialog is the only visual signal.
            lodingDialog.show();
            //重新提交时重新上传全部图片
            mImgUrlList.clear();
            imgString = "";
            OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
            // Starts one compression per selected image. The compressions and uploads run
            // independently, so their responses can arrive in any order.
            for (int i = 0; i < selectList.size(); i++) {
                File file = new File(selectList.get(i).getPath());
                len = i;
                //图片压缩上传
                Luban.with(this)
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Sends the compressed file as multipart field "file". These
                                // StringCallback handlers update views directly, while the
                                // MyNetCall handlers below switch to the UI thread first.
                                OkHttpUtils.post()
                                        .url(ImgUrl)
                                        .addFile("file", file.getName(), file)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请重试");
                                                lodingDialog.dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                UpLoadImageBean upLoadImageBean = GsonUtil.fromJson(response, UpLoadImageBean.class);
                                                if (upLoadImageBean != null) {
                                                    if (upLoadImageBean.getStatus().equals("1")) {
                                                        // 最后一张图片上传完成后提交
                                                        if (mImgUrlList.size() == selectList.size() - 1) {
                                                            mImgUrlList.add(upLoadImageBean.getResultMap().getImageUrl());
                                                            for (int i = 0; i < mImgUrlList.size(); i++) {
                                                                // Joins the URLs in the order their responses
                                                                // arrived, with a trailing comma, e.g. "a,b,c,".
                                                                imgString += mImgUrlList.get(i) + ",";
                                                            }
                                                            Map<String, String> map = new HashMap<>();
                                                            map.put("urls", imgString);
                                                            map.put("fkUserId", "" + equipmentPerListBean.getEquipment().getEquipmentUserId());
                                                            // Combines the two picker texts into "yyyy-MM-dd
                                                            // HH:mm".
                                                            map.put("eventTime", mEventDateText.getText().toString() + " " + mEventTimeText.getText().toString());
                                                            map.put("note", mUserDescribe.getText().toString());
                                                            map.put("fkDoctorId", "" + userTwoBean.getId());
                                                            okhttpUtil.postDataAsynToNet(InputUrl, map, new OkhttpUtil.MyNetCall() {
                                                                @Override
                                                                public void success(Call call, Response response) throws IOException {
                                                                    // The body is read and parsed on the network
                                                                    // callback; each outcome below switches to the UI
                                                                    // thread before touching the toast or dialog.
                                                                    final MessageSuccessBean messageSuccessBean = GsonUtil.fromJson(response.body().string(), MessageSuccessBean.class);
                                                                    if (messageSuccessBean != null) {
                                                                        if (messageSuccessBean.getStatus().equals("1")) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    ToastUtil.showToast(NewPatrolInspectionActivity.this, "提交成功");
                                                                                    // Posts EventBusBean(3) on the default bus before
                                                                                    // finishing, for subscribers keyed on that code.
                                                                                    EventBus.getDefault().post(new EventBusBean(3));
                                                                                    lodingDialog.dismiss();
                                                                                    finish();
                                                                                }
                                                                            });
                                                                        } else {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    ToastUtil.showToast(NewPatrolInspectionActivity.this, messageSuccessBean.getMessage());
                                                                                    lodingDialog.dismiss();
                                                                                }
                                                                            });
                                                                        }
                                                                    } else {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请重试");
                                                                                lodingDialog.dismiss();
                                                                            }
                                                                        });
                                                                    }
                                                                }

                                                                @Override
                                                                public void failed(Call call, IOException e) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请检查网络");
                                                                            lodingDialog.dismiss();
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        } else {
                                                            // Not the last response yet, so only its URL is
                                                            // recorded.
                                                            mImgUrlList.add(upLoadImageBean.getResultMap().getImageUrl());
                                                        }
                                                    } else {
                                                        // A non-"1" upload status shows the server message
                                                        // and hides the dialog; uploads still in flight keep
                                                        // running and may still reach the submit branch.
                                                        ToastUtil.showToast(NewPatrolInspectionActivity.this, upLoadImageBean.getMessage());
                                                        lodingDialog.dismiss();
                                                    }
                                                } else {
                                                    ToastUtil.showToast(NewPatrolInspectionActivity.this, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Compression failure for any one image stops the wait indicator;
                                // the other images continue independently.
                                ToastUtil.showToast(NewPatrolInspectionActivity.this, "图片压缩失败，请重试");
                                lodingDialog.dismiss();
                            }
                        }).launch();
            }
        }
    }

    //选择相册
    private PatrollspectionImgAdapter.onAddPicClickListener onAddPicClickListener = new PatrollspectionImgAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // chooseMode is read at click time; it is declared below but initialised with the
            // instance, so it already holds ofImage(). selectionMedia pre-marks the current picks,
            // and forResult returns through CHOOSE_REQUEST.
            PictureSelector.create(NewPatrolInspectionActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(false)// 是否可预览图片 true or false
                    .isCamera(false)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// int glide 加载宽高
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩 100
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    //选择图片类型
    private int chooseMode = PictureMimeType.ofImage();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the picture selector. Any other code except 2 is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The selector returns the full new selection, which replaces the list. The
                    // adapter therefore receives the new reference before refreshing.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    patrollspectionImgAdapter.setList(selectList);
                    patrollspectionImgAdapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == 2) {
            // Expects data with an extras entry "EquipmentPerListBean"; a null bean leaves the
            // patient fields unchanged.
            equipmentPerListBean = (MonitoringListBean.ResultMapBean.EquipmentPerListBean) data.getExtras().getSerializable("EquipmentPerListBean");
            if (equipmentPerListBean != null) {
                mUserNameText.setText(equipmentPerListBean.getEquipment().getPatientUser().getName());
                mUserSexText.setText(equipmentPerListBean.getEquipment().getPatientUser().getSex());
                // Age is shown with the 岁 suffix appended.
                mUserAgeText.setText(equipmentPerListBean.getEquipment().getPatientUser().getAge() + "岁");
                mUserAddressText.setText(equipmentPerListBean.getEquipment().getPatientUser().getAddress());
                mUserIdCardText.setText(equipmentPerListBean.getEquipment().getPatientUser().getIdCode());
                mUserPhoneText.setText(equipmentPerListBean.getEquipment().getPatientUser().getMobile());
                GlideUtil.loadImage(this, equipmentPerListBean.getEquipment().getPatientUser().getHeadImage(), mUserHeadImg);
            }
        }
    }


    // 自定义compress文件夹路径
    private String getPath() {
        // mkdirs returns false when the folder already exists or cannot be made, and the same path
        // is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
