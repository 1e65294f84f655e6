/*
 * Shows the examination sites passed in the "eInfotList" extra as an expandable list with every
 * group expanded. Tapping a group flips that entry's isHide flag instead of collapsing it. The
 * adapter is given eInfotList, and each flag change is followed by notifyDataSetChanged. Pressing
 * save posts a list over EventBus and closes the page; the back image closes it without posting.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Adapters.ExaminationSiteSecondListAdapter;
import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查部位数据界面
 */

public class ExaminationSiteActivity extends BaseActivity implements View.OnClickListener{

    //头部的左图片
    private ImageView mLeftImg;
    //左边的文字
    private TextView mLeftText;
    //标题
    private TextView mTitleText;
    //右边图片
    private ImageView mRightImg;
    //右边文字
    private TextView mRightText;
    //Expandlist样式
    private ExpandableListView mExaminationSiteList;
    //是否隐藏
    private boolean isHide = false;
    //传来的List
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList;
    //二级适配器
    private ExaminationSiteSecondListAdapter examinationSiteSecondListAdapter;
    //存放最终的数据
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> result =new ArrayList<>();
    /**
     * Nothing happens here; setup runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_site);
        initView();
    }

    /**
     * 实例化view
     */

    private void initView() {
        //实例化头部数据
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mExaminationSiteList = findView(R.id.lv_examinationSiteList);
        mTitleText.setText("检查部位");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("保存");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        //设置点击事件
        mLeftImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        //展示的数据
        eInfotList = ((List<DeviceDetailsBean.ResultMapBean.EInfotListBean>)getIntent().getSerializableExtra("eInfotList"));
        //去除分组收起图标
        mExaminationSiteList.setGroupIndicator( null); //去掉小箭头
        // The adapter gets eInfotList, the same list that the group click listener changes.
        examinationSiteSecondListAdapter = new ExaminationSiteSecondListAdapter(ExaminationSiteActivity.this,eInfotList);
        mExaminationSiteList.setAdapter(examinationSiteSecondListAdapter);
        //先将需要展开和收缩的设置好
        for(int i=0;i<eInfotList.size();i++){
            if(eInfotList.get(i).getIsHide()){
                mExaminationSiteList.expandGroup(i);//分组展开
                if(!mExaminationSiteList.isGroupExpanded(i)){

                    if(eInfotList.get(i).getIsHide()){
                        eInfotList.get(i).setIsHide(false);
                    }else{
                        eInfotList.get(i).setIsHide(true);
                    }
                }
            }
        }
        //全部展开
        for(int i=0;i<eInfotList.size();i++){
            mExaminationSiteList.expandGroup(i);//分组展开
        }
        /**
         * 分组点击事件
         */
        mExaminationSiteList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            //执行逻辑
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list does not collapse or expand the
                // group. Only the flag flips and the adapter redraws; for example, an entry with
                // isHide true becomes false.
                if(eInfotList.get(groupPosition).getIsHide()){
                    eInfotList.get(groupPosition).setIsHide(false);
                    examinationSiteSecondListAdapter.notifyDataSetChanged();
                }else{
                    eInfotList.get(groupPosition).setIsHide(true);
                    examinationSiteSecondListAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                //保存数据
                if(result != null && result.size() >=1){
                    EventBus.getDefault().post(result);
                }else{
                    EventBus.getDefault().post(eInfotList);
                }
                finish();
                break;
        }
    }

}
