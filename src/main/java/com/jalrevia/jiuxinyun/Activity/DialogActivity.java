/*
 * Shows a consultation-ended notice whose body depends on the "flag" extra, and carries the
 * "appId" extra into the chat screens' listeners. initView registers a TeamAVChatActivity listener
 * that returns EventBean(1, appId). Pressing confirm registers a TeamMessageActivity listener that
 * returns EventMsgBean(3, appId). It then either shows a toast (flag 3) or opens
 * ConsultationReportsActivity, and closes the page. The back key only sends the app to the
 * background.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.avchatkit.teamavchat.activity.EventBean;
import com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

/**
 * 会诊结束
 */

public class DialogActivity extends BaseActivity implements View.OnClickListener{
    //标题
    private TextView mTitleText,mBodyText;
    private TextView mConfirmClick;
    //判断哪个页面过来的
    private int flag = 0;
    private String appId;
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initView();
    }

    private void initView() {
        //标题
        mTitleText = (TextView) findView(R.id.tv_title);
        mBodyText = (TextView) findView(R.id.tv_body);
        //确定
        mConfirmClick = (TextView) findView(R.id.tv_confirm);
        //设置点击事件
        mConfirmClick.setOnClickListener(this);
        //判断是哪里过来的
        Intent intent = getIntent();
         flag = intent.getIntExtra("flag",0);
         appId = intent.getStringExtra("appId");
        if(flag == 2){
            mTitleText.setText("会诊结束");
            mBodyText.setText("申请医生已结束会诊");
        }else if(flag == 3){
            mTitleText.setText("会诊结束");
            mBodyText.setText("会诊医生已结束会诊");
        }
        //监听
        TeamAVChatActivity.setOnChangedListener(new TeamAVChatActivity.OnChangedListener() {
            @Override
            public EventBean onChanged() {
                EventBean eventMsgBean = new EventBean(1,appId);
                return eventMsgBean;
            }
        });
    }

    //手机的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键只把应用退到后台
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // Registered on confirm, before this page closes, so this listener's onChanged
                // returns EventMsgBean(3, appId).
                TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                    @Override
                    public EventMsgBean onChanged() {
                        EventMsgBean changeBean= new EventMsgBean(3,appId);
                        return changeBean;
                    }
                });
                // Flag 3 ends with a toast. Flag 2, and any other value, opens the report page
                // with the appId as "ApplyId" and flag 2.
                if(flag ==3){
                    ToastUtil.showToast(this,"结束会诊成功，欢迎下次预约");
                }else{
                    //跳转上报页面
                    Intent intent = new Intent(DialogActivity.this,ConsultationReportsActivity.class);
                    intent.putExtra("ApplyId",""+appId);
                    intent.putExtra("flag",2);
                    startActivity(intent);
                }
                // The page closes on confirm in both branches.
                finish();
                break;
        }
    }
}
