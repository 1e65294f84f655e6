/*
 * Shows one patrol record handed over in the launching Intent as a Serializable extra. All setup
 * runs once in initView, called from onCreate: it configures the title bar, fills the user's
 * profile fields, two formatted times and the note, and loads the avatar with GlideUtil. When the
 * record carries a comma-separated attachment string, it splits it into a list and shows the
 * images in a 4-column grid. The back arrow is the only clickable view, and it finishes the
 * activity.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Adapters.FullyGridLayoutManager;
import com.jalrevia.jiuxinyun.Adapters.ImgListAdapter;
import com.jalrevia.jiuxinyun.Beans.InspectionRecordContentBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DateUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class InspectionRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mUserHeadPortraitImg;//用户头像
    private TextView mUserNameText;//用户名称
    private TextView mUserSexText;//用户性别
    private TextView mUserAgeText;//用户年龄
    private TextView mUserAddressText;//用户住址
    private TextView mUploadTimeText;//上报时间
    private TextView mEventTimeText;//事件时间
    private RecyclerView mEventImgList;//事件图片列表
    private TextView mContentDescriptionText;//内容描述
    private TextView mUserIdCarText;//用户身份证号码
    private TextView mUserPhoneText;//用户手机号码

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;

    /**
     * Read from the extra "patrolRecordsServiceListBean". initView dereferences it and its user
     * directly, so whoever starts this activity must supply that extra.
     */
    private InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean patrolRecordsServiceListBean;

    private String urls;//服务记录附件urls
    /**
     * Filled only from splitting urls and then handed to ImgListAdapter; it stays empty when the
     * record has no attachments.
     */
    private List<String>imgUrlsList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record_details);
        // Must follow setContentView, because every findViewById inside initView needs the
        // inflated layout.
        initView();
    }

    private void initView() {
        mLeftText = (TextView)findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView)findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        // In the shared title bar only the back arrow and the title stay visible; the left text
        // and both right-side views are hidden.
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mTitleText.setText("巡检记录详情");

        mUserHeadPortraitImg = (ImageView) findViewById(R.id.iv_user_HeadPortrait);
        mUserNameText = (TextView)findViewById(R.id.tv_userName);
        mUserSexText = (TextView) findViewById(R.id.tv_userSex);
        mUserAgeText = (TextView)findViewById(R.id.tv_userAge);
        mUserAddressText = (TextView) findViewById(R.id.tv_userAddress);
        mUploadTimeText = (TextView)findViewById(R.id.tv_uploadTime);
        mEventTimeText = (TextView) findViewById(R.id.tv_eventTime);
        mEventImgList = (RecyclerView) findViewById(R.id.rv_eventImgList);
        mContentDescriptionText = (TextView) findViewById(R.id.tv_contentDescription);
        mUserIdCarText = (TextView)findViewById(R.id.tv_userIdCard);
        mUserPhoneText = (TextView)findViewById(R.id.tv_userPhone);

        mLeftImg.setOnClickListener(this);

        patrolRecordsServiceListBean = (InspectionRecordContentBean.ResultMapBean.PatrolRecordsServiceListBean) getIntent().getSerializableExtra("patrolRecordsServiceListBean");
        mUserNameText.setText(patrolRecordsServiceListBean.getUser().getName());
        mUserSexText.setText(patrolRecordsServiceListBean.getUser().getSex());
        // The age is concatenated with a suffix, so an age of 68 displays as "68岁".
        mUserAgeText.setText(patrolRecordsServiceListBean.getUser().getAge()+"岁");
        mUserAddressText.setText(patrolRecordsServiceListBean.getUser().getAddress());
        mUserIdCarText.setText(patrolRecordsServiceListBean.getUser().getIdCode());
        mUserPhoneText.setText(patrolRecordsServiceListBean.getUser().getMobile());
        // Both times use the "yyyy-MM-dd HH:mm" pattern, giving minute precision with no seconds.
        mUploadTimeText.setText(DateUtil.getDateToString(patrolRecordsServiceListBean.getInputTime(), "yyyy-MM-dd HH:mm"));
        mEventTimeText.setText(DateUtil.getDateToString(patrolRecordsServiceListBean.getEventTime(), "yyyy-MM-dd HH:mm"));
        mContentDescriptionText.setText(patrolRecordsServiceListBean.getNote());
        GlideUtil.loadImage(InspectionRecordDetailsActivity.this, patrolRecordsServiceListBean.getUser().getHeadImage(), mUserHeadPortraitImg);

        urls = patrolRecordsServiceListBean.getUrls();
        // When urls is null or empty the grid is skipped entirely, and the RecyclerView gets
        // neither a layout manager nor an adapter.
        if (!TextUtils.isEmpty(urls)) {
            Log.i("urls", urls);
            // "a.jpg,b.jpg" yields two entries. String.split drops trailing empty strings, so
            // "a.jpg," yields one entry, but "a.jpg,,b.jpg" keeps an empty entry in the middle.
            String[] split = urls.split(",");
            for (int i = 0; i < split.length; i++) {
                imgUrlsList.add(split[i]);
            }

            //在用于显示图片的RecyclerView控件中添加FullyGridLayoutManager 自定义网格管理器，给RecyclerView设置适配器
            FullyGridLayoutManager manager = new FullyGridLayoutManager(InspectionRecordDetailsActivity.this, 4, GridLayoutManager.VERTICAL, false);
            mEventImgList.setLayoutManager(manager);
            ImgListAdapter adapter = new ImgListAdapter(InspectionRecordDetailsActivity.this, imgUrlsList);
            mEventImgList.setAdapter(adapter);
        }
    }

    /**
     * Empty BaseActivity hook; this screen does its setup in initView instead.
     */
    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        // Only iv_left has this listener attached, so it is the only id handled.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
