/*
 * Builds and submits a consultation request form. The patient is picked on another screen, the
 * expected time comes from a picker, and the target hospital, department and doctor come from
 * dialogs filled by network lookups. Three text sections are edited on a separate screen, and up
 * to nine images can be attached. Hospital, department and doctor must be picked in that order,
 * because each lookup uses the id at a stored position in the previously fetched list. Submitting
 * validates every field, uploads all images in one request, posts the form with the returned image
 * URLs, and then opens a success screen.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.jalrevia.jiuxinyun.Adapters.FullyGridLayoutManager;
import com.jalrevia.jiuxinyun.Adapters.PatrollspectionImgAdapter;
import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.Beans.PatientBean;
import com.jalrevia.jiuxinyun.Beans.SuccessfulAppointementBean;
import com.jalrevia.jiuxinyun.Beans.UpLoadImgsBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationDoctorListBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationHospitalListBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.ConsultantListDialog;
import com.jalrevia.jiuxinyun.dialog.ConsultationDepartmentsListDialog;
import com.jalrevia.jiuxinyun.dialog.ConsultationHospitalListDialog;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from onCreate to onDestroy. Results from child screens arrive through
 * onActivityResult, and every network callback moves to the UI thread through runOnUiThread before
 * it touches views or dialogs.
 */
public class ApplicationConsultationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleText;
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mRightText;
    private ImageView mRightImg;
    private LinearLayout mUserMsgClick;
    private TextView mUserNameText;
    private TextView mUserSexText;
    private TextView mUserAgeText;
    private TextView mUserPhoneText;
    private TextView mUserIdCardText;
    private TextView mUserConsultationPatternText;
    private LinearLayout mUserExpectTimeClick;
    private TextView mUserExpectTimeText;
    private LinearLayout mUserConsultationHospitalClick;
    private TextView mUserConsultationHospitalText;
    private LinearLayout mUserConsultationDepartmentClick;
    private TextView mUserConsultationDepartmentText;
    private LinearLayout mUserConsultationDoctorClick;
    private TextView mUserConsultationDoctorText;
    private TextView mUserApplyHospitalText;
    private TextView mUserApplyDoctorText;
    private TextView mUserContactNumberText;
    private LinearLayout mUserChiefComplaintClick;
    private TextView mUserChiefComplaintText;
    private LinearLayout mUserPersonalHistoryClick;
    private TextView mUserPersonalHistoryText;
    private LinearLayout mUserPhysicalExaminationClick;
    private TextView mUserPhysicalExaminationText;
    private RecyclerView mUserImgeList;
    private Button mUserSubmittedClick;
    /**
     * Picture selector style, assigned in UpLoadImage before the gallery can be opened from the
     * add slot.
     */
    private int themeId;
    /**
     * Gallery filter passed to openGallery, so the picker lists images only.
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Current image selection. The adapter shows it, the picker gets it back as its preselection,
     * each picker result replaces it wholesale, and Submitted uploads it file by file.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One cap, applied both to the picker's selection count and to the adapter's add slot.
     */
    private int maxSelectNum = 9;
    private PatrollspectionImgAdapter patrollspectionImgAdapter;
    private List<String> pathList;
    private String ImgUrl = "https://api.medical-cloud.example/wsApi/common/uploadImage";
    private File imgFile;
    private List<String> mImgUrlList = new ArrayList<>();
    private int len;
    private List<File> filesList;
    /**
     * Patient chosen on PatientInformationActivity. Its age and id go straight into the submitted
     * form, while the other patient fields are read back from the text views it filled.
     */
    private PatientBean.ResultMapBean.PatinfoListBean patientBean;
    /**
     * Shown for the whole submit chain; each terminal branch of the upload and save callbacks
     * dismisses it.
     */
    private LodingDialog lodingDialog;
    /**
     * Logged-in user, taken from MyApplication in initView; supplies the applicant side of the
     * form and its ids at submit.
     */
    private UserTwoBean userTwoBean;
    private TextView mApplyDepartmentText;
    /**
     * Latest hospital lookup result, replaced on every successful open of the hospital dialog.
     */
    private List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> hospitalList;
    /**
     * Index of the chosen hospital in hospitalList; read by the department lookup and sent as
     * assignHospitalId.
     */
    private int hospitalPosition;
    /**
     * Latest department lookup result for the chosen hospital, replaced on each successful open of
     * the department dialog.
     */
    private List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> sectionList;
    /**
     * Index of the chosen department in sectionList; read by the doctor lookup and sent as
     * assignSectionId.
     */
    private int departmentPosition;
    /**
     * Latest doctor lookup result for the chosen department.
     */
    private List<UserConsultationDoctorListBean.ResultMapBean.UserListBean> userList;
    /**
     * Index of the chosen doctor in userList; sent as assignDoctorId.
     */
    private int doctorPosition;
    /**
     * Where the time picker wheels start; it keeps the moment the activity was created and is
     * never moved by a pick.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Lower and upper bounds of the time picker; initView sets them to today and to 180 days
     * later.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();
    /**
     * Last picked expected time as text. The view's text, not this field, is what Submitted
     * validates and sends.
     */
    private String format;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy, or EventBus keeps
        // delivering to and holding the finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_application_consultation);
        // initView must run after setContentView, because it resolves every view by id from this
        // layout.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ApplicationConsultationActivity.this);
    }

    private void initView() {
        // Loads the user only when it is not already set. The setters below dereference it
        // directly, so getUserBean must supply a user here.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // Created once and reused; the submit flow shows and dismisses this same instance.
        lodingDialog = DialogUtil.createLodingDialog(ApplicationConsultationActivity.this);
        mTitleText = findViewById(R.id.tv_title);
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mUserMsgClick = findViewById(R.id.ll_userMsg);
        mUserNameText = findViewById(R.id.tv_userName);
        mUserSexText = findViewById(R.id.tv_userSex);
        mUserAgeText = findViewById(R.id.tv_userAge);
        mUserPhoneText = findViewById(R.id.tv_userPhone);
        mUserIdCardText = findViewById(R.id.tv_userIdCard);
        mUserConsultationPatternText = findViewById(R.id.tv_userConsultationPattern);
        mUserExpectTimeClick = findViewById(R.id.ll_userExpectTime);
        mUserExpectTimeText = findViewById(R.id.tv_userExpectTime);
        mUserConsultationHospitalClick = findViewById(R.id.ll_userConsultationHospital);
        mUserConsultationHospitalText = findViewById(R.id.tv_userConsultationHospital);
        mUserConsultationDepartmentClick = findViewById(R.id.ll_userConsultationDepartment);
        mUserConsultationDepartmentText = findViewById(R.id.tv_userConsultationDepartment);
        mUserConsultationDoctorClick = findViewById(R.id.ll_userConsultationDoctor);
        mUserConsultationDoctorText = findViewById(R.id.tv_userConsultationDoctor);
        mUserApplyHospitalText = findViewById(R.id.tv_userApplyHospital);
        mUserApplyDoctorText = findViewById(R.id.tv_userApplyDoctor);
        mUserContactNumberText = findViewById(R.id.tv_userContactNumber);
        mUserChiefComplaintClick = findViewById(R.id.ll_userChiefComplaint);
        mUserChiefComplaintText = findViewById(R.id.tv_userChiefComplaint);
        mUserPersonalHistoryClick = findViewById(R.id.ll_userPersonalHistory);
        mUserPersonalHistoryText = findViewById(R.id.tv_userPersonalHistory);
        mUserPhysicalExaminationClick = findViewById(R.id.ll_userPhysicalExamination);
        mUserPhysicalExaminationText = findViewById(R.id.tv_userPhysicalExamination);
        mUserImgeList = findViewById(R.id.rv_userImgList);
        mUserSubmittedClick = findViewById(R.id.bt_Submitted);
        mApplyDepartmentText = findViewById(R.id.tv_applyDepartment);

        // Only the back arrow is visible in the title bar; tapping it reaches finish() through
        // onClick.
        mTitleText.setText("会诊申请单");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);

        // Applicant fields are display only. Submitted sends the matching ids and phone from
        // userTwoBean, not these texts.
        mUserApplyHospitalText.setText(userTwoBean.getDeptName());
        mUserApplyDoctorText.setText(userTwoBean.getUserName());
        mApplyDepartmentText.setText(userTwoBean.getSectionName());
        mUserContactNumberText.setText(userTwoBean.getUserPhone());

        // Reads today's year, month and day as numbers. Each pattern ends in a space, which
        // Double.parseDouble ignores as surrounding whitespace, and the int cast drops the
        // fraction.
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        // Calendar months are zero-based while the MM pattern is one-based, hence month - 1. The
        // three-field set leaves the time of day from getInstance in place.
        startDate.set(year, month - 1, day);
        // The day can exceed the month's length. The default lenient Calendar carries the excess
        // forward, so day 20 plus 180 becomes day 200 of that month and resolves about six months
        // later.
        endDate.set(year, month - 1, day + 180);

        // All tappable rows share this activity as their listener, and onClick dispatches on the
        // view id.
        mLeftImg.setOnClickListener(this);
        mUserMsgClick.setOnClickListener(this);
        mUserConsultationHospitalClick.setOnClickListener(this);
        mUserConsultationDepartmentClick.setOnClickListener(this);
        mUserConsultationDoctorClick.setOnClickListener(this);
        mUserChiefComplaintClick.setOnClickListener(this);
        mUserPersonalHistoryClick.setOnClickListener(this);
        mUserPhysicalExaminationClick.setOnClickListener(this);
        mUserSubmittedClick.setOnClickListener(this);
        mUserExpectTimeClick.setOnClickListener(this);
        // Image grid setup runs last, after every view it needs has been resolved.
        UpLoadImage();
    }

    /**
     * Left empty; this screen does its setup from onCreate through initView instead.
     */
    @Override
    protected void init() {

    }

    /**
     * Wires the image grid: four columns, selectList as its data, the nine-item cap and the
     * add-picture listener. The listener field is set in its initializer, so it already exists
     * here. It then requests write access to external storage. On grant it clears the picture
     * library's cache directory, on refusal it shows a toast, and errors are ignored.
     */
    private void UpLoadImage() {
        //theme:切换主题;style
        themeId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ApplicationConsultationActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        mUserImgeList.setLayoutManager(manager);
        //图片适配器
        patrollspectionImgAdapter = new PatrollspectionImgAdapter(ApplicationConsultationActivity.this, onAddPicClickListener);
        // The adapter gets the same list object here. Because a picker result later replaces
        // selectList, onActivityResult has to hand the adapter the new list.
        patrollspectionImgAdapter.setList(selectList);
        patrollspectionImgAdapter.setSelectMax(maxSelectNum);
        mUserImgeList.setAdapter(patrollspectionImgAdapter);
        new RxPermissions(ApplicationConsultationActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Runs only after storage permission is granted.
                    PictureFileUtils.deleteCacheDirFile(ApplicationConsultationActivity.this);
                } else {
                    Toast.makeText(ApplicationConsultationActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    /**
     * 添加图片跳转
     */
    private PatrollspectionImgAdapter.onAddPicClickListener onAddPicClickListener = new PatrollspectionImgAdapter.onAddPicClickListener() {
        // Opens the gallery with selectList as its preselection, so earlier picks stay checked.
        // Multiple choice is allowed from one up to maxSelectNum, the camera button is offered,
        // and selected images are compressed. The result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST with RESULT_OK.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ApplicationConsultationActivity.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(false)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    /**
     * Dispatches on the clicked view id. Each of the three text sections opens
     * UserConsultationActivity with a sign of 1, 2 or 3 and its current text. The edited text
     * returns through onActivityResult, which routes on result codes 4, 5 and 6 rather than on
     * these request codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_userExpectTime:
                //预期会诊时间
                ExpectTimes();
                break;
            case R.id.bt_Submitted:
                //提交
                Submitted();
                break;
            case R.id.ll_userConsultationHospital:
                //会诊医院选择
                UserConsultationHospitalPopup();
                break;
            case R.id.ll_userConsultationDepartment:
                //会诊科室选择
                UserConsultationDepartmentPopup();
                break;
            case R.id.ll_userConsultationDoctor:
                //会诊医生选择
                UserConsultationDoctorPopup();
                break;
            case R.id.ll_userChiefComplaint:
                //主诉
                Intent chiefComplaint = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                // Chief complaint reuses request code 2, the same as the patient picker.
                // onActivityResult separates the two by result code: 3 for a patient, 4 for this
                // text.
                chiefComplaint.putExtra("sign", 1);
                chiefComplaint.putExtra("text", mUserChiefComplaintText.getText().toString());
                startActivityForResult(chiefComplaint, 2);
                break;
            case R.id.ll_userMsg:
                //个人信息（一键填写）
                Intent intent = new Intent(ApplicationConsultationActivity.this, PatientInformationActivity.class);
                // The chosen patient returns under result code 3 together with request code 2.
                intent.putExtra("sign",2);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_userPersonalHistory:
                //个人史
                Intent personalHistory = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                personalHistory.putExtra("sign", 2);
                personalHistory.putExtra("text", mUserPersonalHistoryText.getText().toString());
                startActivityForResult(personalHistory, 3);
                break;
            case R.id.ll_userPhysicalExamination:
                //体格检查
                Intent physicalExamination = new Intent(ApplicationConsultationActivity.this, UserConsultationActivity.class);
                physicalExamination.putExtra("sign", 3);
                physicalExamination.putExtra("text", mUserPhysicalExaminationText.getText().toString());
                startActivityForResult(physicalExamination, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new picker on each tap. The boolean array enables the year, month, day, hour and
     * minute wheels and hides seconds. setRangDate limits choices to the window between startDate
     * and endDate. The pick is written to the expected time view as text, and that text is later
     * submitted as expectType.
     */
    private void ExpectTimes() {
        TimePickerView pvTime = new TimePickerView.Builder(ApplicationConsultationActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {//选中事件回调
                // HH is a 24-hour clock, so a pick at five past three in the afternoon is shown as
                // 15:05 after the date part.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format = formatter.format(date);
                mUserExpectTimeText.setText(format);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.dimgrey))
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(getResources().getColor(R.color.color_grey_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    /**
     * Checks fields in form order and stops at the first empty one with a toast, so each tap shows
     * at most one message. When every check passes, it chains two requests: a multipart upload of
     * all selected images, then, on status 1, a form post carrying the returned image URLs and all
     * field values.
     */
    private void Submitted() {
        if (mUserNameText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserExpectTimeText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "期望会诊时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationHospitalText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "会诊医院不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDepartmentText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "会诊科室不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDoctorText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "会诊医生不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserChiefComplaintText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "主诉不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserPersonalHistoryText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "个人史不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUserPhysicalExaminationText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "体格检查不能为空", Toast.LENGTH_SHORT).show();
        } else if (selectList.size() == 0 || selectList == null) {
            Toast.makeText(ApplicationConsultationActivity.this, "辅助检查图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the upload starts; the upload error, non-success, parse failure and
            // save outcomes each dismiss it.
            lodingDialog.show();
            // Kept final so the nested upload callback can post the form through the same helper.
            final OkhttpUtil instance = OkhttpUtil.getInstance();
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.medical-cloud.example/wsApi/common/uploadImages");
            // Each selected file is added under the same part name, fileName, in selection order,
            // so all images travel in one request.
            for (int i = 0; i < selectList.size(); i++) {
                String path = selectList.get(i).getPath();
                File fileImg = new File(path);
                postFormBuilder.addFile("fileName", fileImg.getName(), fileImg);
            }
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Upload failure path: logs the error and the request, then toasts a retry
                    // message and dismisses the dialog on the UI thread.
                    Log.i("ImgError", e.toString());
                    Log.i("ImgError", request.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ApplicationConsultationActivity.this, "图片上传失败，请重试");
                            lodingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(final String response) {
                    Log.i("李明UpLoadImgsBean", response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null parse result is treated as a network error. Any status other
                            // than 1 shows the server's message and stops the chain before the
                            // form post.
                            UpLoadImgsBean upLoadImgsBean = GsonUtil.fromJson(response, UpLoadImgsBean.class);
                            if (upLoadImgsBean != null) {
                                if (upLoadImgsBean.getStatus().equals("1")) {
                                    Map<String, String> map = new HashMap<>();
                                    // The image URL value from the upload response is turned back
                                    // into JSON text and sent as the file field.
                                    map.put("file", new Gson().toJson(upLoadImgsBean.getResultMap().getImageUrl()));
                                    map.put("patientName", mUserNameText.getText().toString());
                                    map.put("sex", mUserSexText.getText().toString());
                                    // Age and patient id are read from patientBean without a null
                                    // check. In this class patientBean is set together with the
                                    // name text in onActivityResult, and the name text is
                                    // validated above.
                                    map.put("age", patientBean.getAge() + "");
                                    map.put("patientTelephone", mUserPhoneText.getText().toString());
                                    map.put("patientIdNumber", mUserIdCardText.getText().toString());
                                    // The expectType key carries the picked time text, formatted
                                    // as year-month-day hour:minute.
                                    map.put("expectType", mUserExpectTimeText.getText().toString());
                                    // Target ids are read at the stored positions in the most
                                    // recently fetched lists. Picking a parent clears the
                                    // dependent texts, so validation forces a fresh pick before
                                    // these indices are used.
                                    map.put("assignHospitalId", hospitalList.get(hospitalPosition).getId() + "");
                                    map.put("assignSectionId", sectionList.get(departmentPosition).getId() + "");
                                    map.put("assignDoctorId", userList.get(doctorPosition).getId() + "");
                                    // Applicant hospital, doctor, phone and section come from the
                                    // logged-in user, not from the displayed texts.
                                    map.put("applyHospitalId", userTwoBean.getDeptId());
                                    map.put("applyDoctorId", userTwoBean.getId() + "");
                                    map.put("applyTelephone", userTwoBean.getUserPhone());
                                    map.put("applySectionId", userTwoBean.getFkSectionId());
                                    map.put("chiefComplaint", mUserChiefComplaintText.getText().toString());
                                    map.put("personalHistory", mUserPersonalHistoryText.getText().toString());
                                    map.put("physicalExamination", mUserPhysicalExaminationText.getText().toString());
                                    map.put("patientId", patientBean.getId() + "");
                                    instance.postDataAsynToNet("https://api.medical-cloud.example/wsApi/cons/applyInfo/save", map, new OkhttpUtil.MyNetCall() {
                                        @SuppressLint("LongLogTag")
                                        @Override
                                        public void success(Call call, Response response) throws IOException {
                                            // The body is read and parsed inside the network
                                            // callback; only the view and dialog work moves to the
                                            // UI thread.
                                            String string = response.body().string();
                                            Log.i("李明SuccessfulAppointementBean", string);
                                            final SuccessfulAppointementBean successfulAppointementBean = GsonUtil.fromJson(string, SuccessfulAppointementBean.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (successfulAppointementBean != null) {
                                                        // On status 1 the success screen gets the server's
                                                        // application number and expected time, plus the
                                                        // chosen hospital and department names from the
                                                        // views. This form then finishes.
                                                        if (successfulAppointementBean.getStatus().equals("1")) {
                                                            Toast.makeText(ApplicationConsultationActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent(ApplicationConsultationActivity.this, SuccessfulAppointmentActivity.class);
                                                            intent.putExtra("Number", successfulAppointementBean.getResultMap().getApplyInfo().getApplyNo());
                                                            intent.putExtra("Time", successfulAppointementBean.getResultMap().getApplyInfo().getExpectType());
                                                            intent.putExtra("ConsultationHospital", mUserConsultationHospitalText.getText().toString());
                                                            intent.putExtra("ConsultationDepartment", mUserConsultationDepartmentText.getText().toString());
                                                            startActivity(intent);
                                                            finish();
                                                            lodingDialog.dismiss();
                                                        } else {
                                                            ToastUtil.showToast(ApplicationConsultationActivity.this, successfulAppointementBean.getMessage());
                                                            lodingDialog.dismiss();
                                                        }
                                                    } else {
                                                        ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常，请重试");
                                                        lodingDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ApplicationConsultationActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                                                    lodingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast(ApplicationConsultationActivity.this, upLoadImgsBean.getMessage());
                                    lodingDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常，请重试");
                                lodingDialog.dismiss();
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Requires both hospital and department texts. It fetches doctors for the department at
     * departmentPosition in sectionList and stores them in userList. It then opens a list dialog
     * whose pick records the doctor's name and doctorPosition. A server message or a network
     * failure only shows a toast, and earlier selections stay as they were.
     */
    private void UserConsultationDoctorPopup() {
        if (mUserConsultationHospitalText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "请选择会诊医院", Toast.LENGTH_SHORT).show();
        } else if (mUserConsultationDepartmentText.getText().toString().equals("")) {
            Toast.makeText(ApplicationConsultationActivity.this, "请选择会诊科室", Toast.LENGTH_SHORT).show();
        } else {
            OkhttpUtil instance = OkhttpUtil.getInstance();
            Map<String, String> map = new HashMap<>();
            // fkSectionId is the id of the department the user last picked from the current
            // sectionList.
            map.put("fkSectionId", sectionList.get(departmentPosition).getId() + "");
            instance.getDataAsynFromNet("https://api.medical-cloud.example/wsApi/sys/user/list", map, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read on the callback's thread, and userList is assigned there
                    // before the dialog is built from it on the UI thread.
                    final UserConsultationDoctorListBean userConsultationDoctorListBean = GsonUtil.fromJson(response.body().string(), UserConsultationDoctorListBean.class);
                    if (userConsultationDoctorListBean != null) {
                        if (userConsultationDoctorListBean.getStatus().equals("1")) {
                            userList = userConsultationDoctorListBean.getResultMap().getUserList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ConsultantListDialog consultanListDialog = DialogUtil.createConsultanListDialog(ApplicationConsultationActivity.this, userList);
                                    consultanListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // position indexes the list the dialog was built from,
                                            // which is userList at that moment.
                                            mUserConsultationDoctorText.setText(userList.get(position).getUserName());
                                            doctorPosition = position;
                                            consultanListDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(ApplicationConsultationActivity.this, userConsultationDoctorListBean.getMessage());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApplicationConsultationActivity.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ApplicationConsultationActivity.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * A hospital must be shown first, otherwise it only toasts. On success it replaces sectionList
     * and opens a dialog; a pick records the department name and departmentPosition and blanks the
     * doctor.
     */
    private void UserConsultationDepartmentPopup() {
        if (!mUserConsultationHospitalText.getText().toString().equals("")) {
            OkhttpUtil instance = OkhttpUtil.getInstance();
            Map<String, String> map = new HashMap<>();
            // fkHospitalId is the id at hospitalPosition, so the returned departments belong to
            // the hospital currently shown.
            map.put("fkHospitalId", hospitalList.get(hospitalPosition).getId() + "");
            instance.getDataAsynFromNet("https://api.medical-cloud.example/wsApi/sys/section/list", map, new OkhttpUtil.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    final UserConsultationDepartmentListBean userConsultationDepartmentListBean = GsonUtil.fromJson(response.body().string(), UserConsultationDepartmentListBean.class);
                    if (userConsultationDepartmentListBean != null) {
                        if (userConsultationDepartmentListBean.getStatus().equals("1")) {
                            sectionList = userConsultationDepartmentListBean.getResultMap().getSectionList();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ConsultationDepartmentsListDialog consultationDepartmentsListDialog = DialogUtil.createConsultationDepartmentsListDialog(ApplicationConsultationActivity.this, sectionList);
                                    consultationDepartmentsListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The name and the position are stored together; the
                                            // doctor lookup and submit read the id back through
                                            // departmentPosition.
                                            mUserConsultationDepartmentText.setText(sectionList.get(position).getName());
                                            departmentPosition = position;
                                            // A doctor picked for another department no longer applies.
                                            mUserConsultationDoctorText.setText("");
                                            consultationDepartmentsListDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(ApplicationConsultationActivity.this, userConsultationDepartmentListBean.getMessage());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常请重试");
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常请重试");
                        }
                    });
                }
            });
        } else {
            ToastUtil.showToast(ApplicationConsultationActivity.this, "请先选择会诊医院");
        }
    }

    /**
     * Fetches the hospital list with no query parameters every time the row is tapped. On success
     * hospitalList is replaced before the dialog is built from it, so dialog positions match list
     * indices.
     */
    private void UserConsultationHospitalPopup() {
        OkhttpUtil instance = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        instance.getDataAsynFromNet("https://api.medical-cloud.example/wsApi/sys/hospital/list", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final UserConsultationHospitalListBean userConsultationHospitalListBean = GsonUtil.fromJson(response.body().string(), UserConsultationHospitalListBean.class);
                if (userConsultationHospitalListBean != null) {
                    if (userConsultationHospitalListBean.getStatus().equals("1")) {
                        hospitalList = userConsultationHospitalListBean.getResultMap().getHospitalList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ConsultationHospitalListDialog consultationHospitalListDialog = DialogUtil.createConsultationHospitalListDialog(ApplicationConsultationActivity.this, hospitalList);
                                consultationHospitalListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The name and the position are stored together; later
                                        // lookups and submit read the id through hospitalPosition.
                                        mUserConsultationHospitalText.setText(hospitalList.get(position).getName());
                                        hospitalPosition = position;
                                        // Department and doctor picked for another hospital no longer apply.
                                        mUserConsultationDepartmentText.setText("");
                                        mUserConsultationDoctorText.setText("");
                                        consultationHospitalListDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ApplicationConsultationActivity.this, userConsultationHospitalListBean.getMessage());
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常请重试");
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ApplicationConsultationActivity.this, "网络异常请重试");
                    }
                });
            }
        });
    }

    /**
     * Routes on the result code first. Code 3 with request code 2 carries the chosen patient.
     * Codes 4, 5 and 6 carry edited text for chief complaint, personal history and physical
     * examination. RESULT_OK with PictureConfig.CHOOSE_REQUEST carries the picker selection, and
     * other combinations are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            if (requestCode == 2) {
                // The patient arrives as a Serializable extra named patientBean, and the views are
                // filled only when it is present.
                patientBean = (PatientBean.ResultMapBean.PatinfoListBean) data.getExtras().getSerializable("patientBean");
                if (patientBean != null) {
                    mUserNameText.setText(patientBean.getName());
                    mUserSexText.setText(patientBean.getSex());
                    // Age is shown with a suffix, so this view does not hold a bare number;
                    // Submitted sends the raw age from patientBean instead.
                    mUserAgeText.setText(patientBean.getAge() + "岁");
                    mUserPhoneText.setText(patientBean.getMobile());
                    mUserIdCardText.setText(patientBean.getIdCode());
                }
            }
        } else if (resultCode == 4) {
            // Edited text comes back in the content extra and replaces whatever the section showed
            // before.
            String cont = data.getStringExtra("content");
            mUserChiefComplaintText.setText(cont);
        } else if (resultCode == 5) {
            String cont = data.getStringExtra("content");
            mUserPersonalHistoryText.setText(cont);
        } else if (resultCode == 6) {
            String cont = data.getStringExtra("content");
            mUserPhysicalExaminationText.setText(cont);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter still holds the list object it was given earlier, so it must
                    // receive the new list before it is told to redraw.
                    patrollspectionImgAdapter.setList(selectList);
                    patrollspectionImgAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Delivered on the main thread. An event whose flag is 2, posted elsewhere in the app, closes
     * this form; other flags and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean mEvent) {
        if (mEvent != null) {
            int msg = mEvent.getFlag();
            if (msg == 2) {
               finish();
            }
        }
    }

}
