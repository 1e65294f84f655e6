package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;
import com.jalrevia.jiuxinyun.Activity.MessageActivity;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;

/**
 * 启动页：未登录进入登录页，否则进入首页；从推送通知进入时（flag 1 会诊群聊，flag 2 消息）再打开对应页面
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.getUserBean() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            int flag = getIntent().getIntExtra("flag", 0);
            MessageContentBean messageContentBean = (MessageContentBean) getIntent().getSerializableExtra("messageContentBean");
            if (flag == 1 && messageContentBean != null) {
                SessionHelper.setFlag(1);
                SessionHelper.startTeamSession(this, messageContentBean.getTeamId());
            } else if (flag == 2) {
                startActivity(new Intent(this, MessageActivity.class));
            }
        }
        finish();
    }
}
