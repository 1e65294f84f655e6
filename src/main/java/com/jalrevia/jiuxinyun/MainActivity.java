/*
 * Decides where the app starts. With no saved user it opens the login screen; otherwise it opens
 * the home screen, and a push flag on the launching intent can open a further screen on top. Flag
 * 1 with a message bean opens that message's team chat and registers a listener that supplies the
 * chat with this message's consultation data. Flag 2 opens the message list. Both branches end
 * with finish, so this activity does not stay in the back stack.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Activity.LoginActivity;
import com.jalrevia.jiuxinyun.Activity.MessageActivity;
import com.jalrevia.jiuxinyun.Beans.MessageContentBean;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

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
            // The flag defaults to 0 when the intent carries no extra, and then only the home
            // screen opens.
            int flag = getIntent().getIntExtra("flag", 0);
            final MessageContentBean messageContentBean = (MessageContentBean) getIntent().getSerializableExtra("messageContentBean");
            if (flag == 1 && messageContentBean != null) {
                // The value is kept in SessionHelper's static field before the chat opens, so
                // anything that reads it later sees 1.
                SessionHelper.setFlag(1);
                SessionHelper.startTeamSession(this, messageContentBean.getTeamId());
                //与前台收到推送时一样，群聊里的会诊报告对应这条消息的会诊
                final String userId = MyApplication.getUserBean().getId() + "";
                // The user id is read once, outside onChanged, so every later call returns the id
                // captured at launch, together with type 2 and this message's apply and team ids.
                TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                    @Override
                    public EventMsgBean onChanged() {
                        return new EventMsgBean(2, messageContentBean.getApplyId(), messageContentBean.getTeamId(), userId);
                    }
                });
            } else if (flag == 2) {
                startActivity(new Intent(this, MessageActivity.class));
            }
        }
        // This runs on every branch, after the new activities have been started.
        finish();
    }
}
